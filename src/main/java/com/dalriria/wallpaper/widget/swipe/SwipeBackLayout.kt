package com.dalriria.wallpaper.widget.swipe

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

/**
 * Holds a page that follows a drag from the edge that setDirectionMode names (ViewDragHelper's
 * EDGE_LEFT, EDGE_RIGHT, EDGE_TOP or EDGE_BOTTOM). Dragged a third of the way or more, it closes
 * its activity (onSwipeListener is told first); otherwise the page goes back.
 */
class SwipeBackLayout(context: Context) : FrameLayout(context) {

    @JvmField
    var onSwipeListener: (() -> Unit)? = null

    private var directionMode = ViewDragHelper.EDGE_LEFT

    private val edgeSize = 24 * resources.displayMetrics.density

    private var start = -1f

    fun setDirectionMode(mode: Int) {
        directionMode = mode
    }

    private val horizontal get() = directionMode == ViewDragHelper.EDGE_LEFT || directionMode == ViewDragHelper.EDGE_RIGHT

    /** +1 when the page moves towards larger coordinates (from the left or top edge), else -1. */
    private val sign get() = if (directionMode == ViewDragHelper.EDGE_LEFT || directionMode == ViewDragHelper.EDGE_TOP) 1 else -1

    private fun position(event: MotionEvent) = if (horizontal) event.x else event.y

    private fun fromEdge(event: MotionEvent): Boolean {
        val size = (if (horizontal) width else height).toFloat()
        return if (sign > 0) position(event) < edgeSize else position(event) > size - edgeSize
    }

    override fun onInterceptTouchEvent(event: MotionEvent) = event.actionMasked == MotionEvent.ACTION_DOWN && fromEdge(event)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val page = getChildAt(0) ?: return false
        val distance = ((position(event) - start) * sign).coerceAtLeast(0f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!fromEdge(event)) return false
                start = position(event)
            }
            MotionEvent.ACTION_MOVE -> if (horizontal) page.translationX = distance * sign else page.translationY = distance * sign
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (distance >= (if (horizontal) width else height) / 3f) {
                    onSwipeListener?.invoke()
                    (context as Activity).finish()
                } else {
                    page.translationX = 0f
                    page.translationY = 0f
                }
            }
        }
        return true
    }
}
