/*
 * Binds each Sentence to a RowHolder row, with the English sentence on top and its translation as
 * the second line.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import model.Sentence

/** Each sentence with its translation under it. */
class SentenceAdapter(private val sentences: List<Sentence>, context: Context) :
    RecyclerView.Adapter<RowHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun getItemCount() = sentences.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // A null or empty translation hides the second line and leaves only the English sentence.
        holder.bind(sentences[position].english, sentences[position].translation)
    }
}
