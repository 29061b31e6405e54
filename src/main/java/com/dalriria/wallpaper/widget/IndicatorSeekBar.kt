/*
 * Wraps the standard seek-bar listener so that each progress report also carries the thumb's x in
 * the parent's coordinates. A caller can use it to keep an indicator over the thumb.
 */
package com.dalriria.wallpaper.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** A seek bar that also tells where its thumb is: its x in the parent, for an indicator that follows it. */
class IndicatorSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    interface OnIndicatorSeekBarChangeListener {
        fun onProgressChanged(seekBar: SeekBar?, progress: Int, progressFloat: Float)

        fun onStartTrackingTouch(seekBar: SeekBar?)

        fun onStopTrackingTouch(seekBar: SeekBar?)
    }

    fun setOnSeekBarChangeListener(listener: OnIndicatorSeekBarChangeListener) = setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
        // x is left + paddingLeft + track width × progress / max. For example, with left 0,
        // padding 20 on each side, width 540, max 100 and progress 50, x is 20 + 500 × 0.5 = 270.
        // fromUser is not passed on.
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) =
            listener.onProgressChanged(seekBar, progress, left + paddingLeft + (width - paddingLeft - paddingRight) * progress / max.toFloat())

        override fun onStartTrackingTouch(seekBar: SeekBar?) = listener.onStartTrackingTouch(seekBar)

        override fun onStopTrackingTouch(seekBar: SeekBar?) = listener.onStopTrackingTouch(seekBar)
    })
}
