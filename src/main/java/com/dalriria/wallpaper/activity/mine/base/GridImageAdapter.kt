/*
 * Binds HistoryBean rows into a grid, each with its title and a picture loaded by Glide. It tracks
 * a delete mode and a selected set, which its owner reads and resets through the public deleteMode
 * and selectItems. Each change of mode or selection redraws every row and then calls the listener.
 */
package com.dalriria.wallpaper.activity.mine.base

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.database.HistoryBean

/**
 * The grid of a "mine" wallpaper list. A long press starts delete mode, in which taps select and
 * unselect; the listener hears each change of the mode or the selection.
 */
class GridImageAdapter(private val listener: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<HistoryBean> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var deleteMode = false

    val selectItems = mutableSetOf<HistoryBean>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_name).text = item.title
        Glide.with(view).load(item.url).into(view.findViewById<ImageView>(R.id.iv_icon))
        // In delete mode, rows that are not selected dim to half opacity; outside delete mode
        // every row is opaque.
        view.alpha = if (deleteMode && item !in selectItems) 0.5f else 1f
        view.setOnLongClickListener {
            deleteMode = true
            selectItems.add(item)
            changed()
            // Returning true consumes the long press, so no click follows it.
            true
        }
        view.setOnClickListener {
            if (!deleteMode) return@setOnClickListener
            // remove returns false when the item was not selected, so one line toggles it: a
            // selected item drops out and any other is added.
            if (!selectItems.remove(item)) selectItems.add(item)
            changed()
        }
    }

    private fun changed() {
        notifyDataSetChanged()
        listener()
    }
}
