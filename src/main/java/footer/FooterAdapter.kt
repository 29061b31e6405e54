/*
 * Shows a paged list's load state as one extra row at the end. The text follows the state, and
 * only the error state answers a click by running the retry it was given.
 */
package footer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.R

/** A paged list's last row: loading, the end of the list, or a failed page to try again. */
class FooterAdapter(private val retry: () -> Unit) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * The row is shown in every state, so NotLoading also shows the end text.
     */
    override fun displayLoadStateAsItem(loadState: LoadState) = true

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_footer, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        // The footer layout's root must be a TextView for this cast to work.
        val text = holder.itemView as TextView
        text.setText(when (loadState) {
            is LoadState.Loading -> R.string.footer_loading
            is LoadState.Error -> R.string.footer_retry
            else -> R.string.footer_end
        })
        // The listener is set again on each bind; clicks outside the error state do nothing.
        text.setOnClickListener { if (loadState is LoadState.Error) retry() }
    }
}
