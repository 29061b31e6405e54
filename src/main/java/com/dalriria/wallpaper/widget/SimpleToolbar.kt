/*
 * Builds a title bar in code, with a back icon at the start and a title centred over the whole
 * bar.
 */
package com.dalriria.wallpaper.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dalriria.wallpaper.R

/** The screens' title bar: a back button on the left (it closes the screen unless told otherwise) and the title. */
class SimpleToolbar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val left = ImageView(context).apply {
        setImageResource(R.drawable.ic_back)
        setPadding(30, 30, 30, 30)
        // By default a tap finishes the hosting activity. If the context is not an Activity, the
        // tap does nothing. setLeftTitleClickListener replaces this action.
        setOnClickListener { (context as? Activity)?.finish() }
    }

    private val title = TextView(context).apply {
        textSize = 17f
        setTextColor(context.getColor(R.color.textColorBlack1))
    }

    init {
        addView(left, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        // The title is centred in the whole frame, regardless of the back icon's width.
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setMainTitle(text: String) {
        title.text = text
    }

    /**
     * Only the icon changes; the click action stays as it was.
     */
    fun setLeftTitleDrawable(drawable: Int) = left.setImageResource(drawable)

    fun setLeftTitleClickListener(listener: View.OnClickListener) = left.setOnClickListener(listener)
}
