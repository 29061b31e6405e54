package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around a grid's cells, in pixels (8 each way when not given).
 * The Int is not read.
 */
class SpacingItemDecoration(horizontal: Int?, vertical: Int?, mask: Int) : RecyclerView.ItemDecoration() {
    private val horizontal = horizontal ?: 8
    private val vertical = vertical ?: 8

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(horizontal, vertical, horizontal, vertical)
    }
}
