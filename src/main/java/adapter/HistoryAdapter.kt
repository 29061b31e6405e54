package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.R
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import searchpage.HistoryItem

/** The search screen's rows: a header title (a String) or the history words (a HistoryItem); tapping a word searches it. */
class HistoryAdapter(private val listener: SearchPagerListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    var items: MutableList<Any> = ArrayList()

    fun setItems(items: List<Any>) {
        this.items = items.toMutableList()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is HistoryItem) R.layout.item_search_history else R.layout.item_search_header

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item !is HistoryItem) {
            (holder.itemView as TextView).text = item.toString()
            return
        }
        val group = holder.itemView.findViewById<ChipGroup>(R.id.cg_keywords)
        group.removeAllViews()
        item.keywords.forEach { word ->
            group.addView(Chip(group.context).apply {
                text = word
                setOnClickListener { listener.showResults(word) }
            })
        }
    }
}
