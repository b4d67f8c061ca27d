/*
 * Feeds a list or grid one card per WordEntry, with the word as the title and its meanings
 * underneath. Positions, items and ids all map straight onto indices of the list it was given.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.translate.englishtodutchdictionary.R
import model.WordEntry

/** One card per word, with its meanings under it. */
class CardAdapter(private val cards: List<WordEntry>) : BaseAdapter() {
    override fun getCount() = cards.size

    override fun getItem(position: Int) = cards[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled card is rebound in place. A new card is inflated without attaching it,
        // because the list adds the view itself.
        val view = convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.item_card, parent, false)
        view.findViewById<TextView>(R.id.tv_title).text = cards[position].word
        view.findViewById<TextView>(R.id.tv_subtitle).text = cards[position].explanations?.replace("\u0002", "\n")
        return view
    }
}
