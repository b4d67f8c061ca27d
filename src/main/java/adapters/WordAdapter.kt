/*
 * Lists WordEntry rows by word and meaning. Tapping a row starts the detail screen with the word
 * in the "selectedword" extra, which that activity reads back.
 */
package adapters

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.spanishdictionary.dtc_activity.DTC_DetailActivity
import model.WordEntry

/** Words with their meaning; a tap opens the word's detail. */
class WordAdapter(private val words: List<WordEntry>, private val activity: Activity) :
    RecyclerView.Adapter<RowHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun getItemCount() = words.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val word = words[position]
        // Each [s] and [/] marker becomes a line break, then the ends are trimmed, so "[s]kat[/]"
        // shows only "kat". Null meanings hide the line.
        holder.bind(word.word, word.explanations?.replace("[s]", "\n")?.replace("[/]", "\n")?.trim())
        // The listener is set on every bind, so a recycled row opens its current word and not the
        // one it showed before.
        holder.itemView.setOnClickListener {
            activity.startActivity(Intent(activity, DTC_DetailActivity::class.java).putExtra("selectedword", word.word))
        }
    }
}
