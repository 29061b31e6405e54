package click

import android.view.View

/** A screen's click listener that takes one click per interval; its onClick starts with com.bumptech.glide.d_2.G0. */
interface ThrottledClickListener : View.OnClickListener {
    fun getClickInterval(): Long
}
