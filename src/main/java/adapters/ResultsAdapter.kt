/*
 * Shows each example string as a single-line row in the shared RowHolder layout.
 */
package adapters

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One row per example. */
class ResultsAdapter(private val examples: List<String>, activity: Activity) :
    RecyclerView.Adapter<RowHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RowHolder(parent)

    override fun getItemCount() = examples.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // With no subtitle, RowHolder hides the second line, so each example is one line.
        holder.bind(examples[position], null)
    }
}
