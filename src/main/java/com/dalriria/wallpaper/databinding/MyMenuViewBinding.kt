/*
 * Wraps one menu row. Setting viewModel writes the row's title, and setting unreadCount writes the
 * badge and shows or hides it.
 */
package com.dalriria.wallpaper.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.beans.ret.MineBean

/** The binding of layout item_view_my_menu: a menu row's title and its unread badge (hidden at 0). */
class MyMenuViewBinding(private val root: View) : ViewBinding {
    private val title: TextView = root.findViewById(R.id.tv_title)
    private val badge: TextView = root.findViewById(R.id.tv_badge)

    var viewModel: MineBean? = null
        set(value) {
            field = value
            title.text = value?.title
        }

    var unreadCount: String? = null
        set(value) {
            field = value
            badge.text = value
            // Null, empty or "0" hide the badge, while "3" shows it; the text is written even when
            // hidden.
            badge.visibility = if (value.isNullOrEmpty() || value == "0") View.GONE else View.VISIBLE
        }

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun bind(root: View) = MyMenuViewBinding(root)
    }
}
