/*
 * Gives a text view a rounded background of one colour, grey by default, which can be swapped by
 * colour resource.
 */
package com.dalriria.wallpaper.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text on a rounded background of one colour. */
class SimpleCornerTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        setBackgroundResColor(com.dalriria.wallpaper.R.color.textColorGrey)
    }

    fun setBackgroundResColor(color: Int) {
        background = GradientDrawable().apply {
            // The 20dp radius is converted to pixels, e.g. 60px at density 3.
            cornerRadius = 20 * resources.displayMetrics.density
            setColor(context.getColor(color))
        }
    }
}
