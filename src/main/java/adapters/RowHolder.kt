/*
 * Inflates the shared two-line row once per holder and looks up both text views once, so each bind
 * only sets text and visibility.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.translate.englishtodutchdictionary.R

/** A list row of a title and, when given, a second line under it. */
class RowHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)) {
    private val title: TextView = itemView.findViewById(R.id.tv_title)
    private val subtitle: TextView = itemView.findViewById(R.id.tv_subtitle)

    fun bind(titleText: String?, subtitleText: String?) {
        title.text = titleText
        subtitle.text = subtitleText
        // A null or empty second line uses GONE rather than INVISIBLE, so the row shrinks to the
        // title's height instead of keeping a blank gap.
        subtitle.visibility = if (subtitleText.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
