/*
 * Binds a loosely typed list of HistoryItem groups, each to a title and a ChipGroup of its
 * keywords. Tapping a chip hands that word to the SearchPagerListener.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import searchpage.HistoryItem

/** The search screen's rows of words (HistoryItem); tapping a word searches it. */
class HistoryAdapter(private val listener: SearchPagerListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Typed as Any, but every entry must be a HistoryItem, or onBindViewHolder throws at the cast.
     */
    @JvmField
    var items: MutableList<Any> = ArrayList()

    fun setItems(items: List<Any>) {
        // Copied, so later changes to the caller's list do not reach the adapter without another
        // call here.
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_history, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position] as HistoryItem
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
        val group = holder.itemView.findViewById<ChipGroup>(R.id.cg_keywords)
        // The view may be recycled from another group, so its old chips are removed before this
        // item's are added.
        group.removeAllViews()
        item.keywords.forEach { word ->
            group.addView(Chip(group.context).apply {
                text = word
                setOnClickListener { listener.showResults(word) }
            })
        }
    }
}
