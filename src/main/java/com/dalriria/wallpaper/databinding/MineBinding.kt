/*
 * Looks up the header, avatar, name, guess list and menu container of fragment_mine once, at
 * construction. Each field is non-null, so a layout that lacks any of these ids makes construction
 * throw.
 */
package com.dalriria.wallpaper.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout fragment_mine. */
class MineBinding(private val root: View) : ViewBinding {
    @JvmField val header: View = root.findViewById(R.id.header)
    @JvmField val ivAvatar: ImageView = root.findViewById(R.id.iv_avatar)
    @JvmField val tvName: TextView = root.findViewById(R.id.tv_name)
    @JvmField val rvGuess: RecyclerView = root.findViewById(R.id.rv_guess)
    @JvmField val llMenu: LinearLayout = root.findViewById(R.id.ll_menu)

    override fun getRoot() = root
}
