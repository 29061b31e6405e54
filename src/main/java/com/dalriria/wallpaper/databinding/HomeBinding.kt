package com.dalriria.wallpaper.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout fragment_rn_home: the root that the React Native component goes in. */
class HomeBinding(private val root: View) : ViewBinding {
    @JvmField val rnRoot: FrameLayout = root.findViewById(R.id.rnRoot)

    override fun getRoot() = root
}
