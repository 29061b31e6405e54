package com.dalriria.wallpaper.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/** The binding type that the about and ring screens name; their views are looked up by id. */
abstract class AboutUsBinding(root: View) : ViewDataBinding(null, root, 0)
