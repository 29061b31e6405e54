package com.bumptech.glide

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** The app's helpers that the shrinker moved into this package. */
object d_2 {

    /** Hides the soft keyboard that the view has. */
    @JvmStatic
    fun s0(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
