package itemclick

import android.view.View

/** A click on a view inside a list's item. */
interface OnItemChildClickListener {
    fun onItemChildClick(view: View?, position: Int)
}
