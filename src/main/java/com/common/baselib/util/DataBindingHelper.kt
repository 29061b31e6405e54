package com.common.baselib.util

import android.view.View

/** View helpers: a view shown or gone, a view's height. */
object DataBindingHelper {
    @JvmStatic
    fun showView(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun setLayoutHeight(view: View, height: Int) {
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
