package click

import android.view.View

/** A screen's click listener that takes one click per interval; its onClick starts with util.ViewAndFileHelper.throttleClick. */
interface ThrottledClickListener : View.OnClickListener {
    fun getClickInterval(): Long
}
