/*
 * Builds each suggestion chip in code as a padded white-text TextView on a rounded background.
 * Taps go to the onClick callback with the chip's word and list position, and the caller decides
 * what happens next.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.translate.englishtodutchdictionary.R

/** The suggestion chips; a tap hands the word and its position on. */
class WordSuggestionAdapter(
    private val words: List<String>,
    private val context: Context,
    private val onClick: (String, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val chip = TextView(context)
        chip.setBackgroundResource(R.drawable.rounded_primary_background)
        chip.setTextColor(context.getColor(R.color.white))
        chip.setPadding(24, 12, 24, 12)
        // Wrap-content sizing fits each chip to its word, and the end margin separates chips laid
        // out side by side.
        chip.layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { marginEnd = 12 }
        // No holder subclass is needed, because binding only casts itemView back to the TextView
        // built above.
        return object : RecyclerView.ViewHolder(chip) {}
    }

    override fun getItemCount() = words.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = words[position]
        holder.itemView.setOnClickListener { onClick(words[position], position) }
    }
}
