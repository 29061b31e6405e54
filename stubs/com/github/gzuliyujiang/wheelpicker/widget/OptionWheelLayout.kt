// Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang), which no registry here serves; written from the app's calls.
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.widget.LinearLayout
import com.github.gzuliyujiang.wheelview.widget.WheelView

/** Holds a single [WheelView] of options. */
class OptionWheelLayout(context: Context) : LinearLayout(context) {
    val wheelView = WheelView(context)
    private var defaultValue: Any? = null

    val selectedPosition: Int get() = wheelView.currentPosition
    val selectedItem: Any? get() = wheelView.data.getOrNull(selectedPosition)

    init { addView(wheelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    fun setData(data: List<*>) { wheelView.data = data; applyDefault() }

    /** Selects the item equal to [value], now or once the data is set. */
    fun setDefaultValue(value: Any?) { defaultValue = value; applyDefault() }

    private fun applyDefault() {
        val index = wheelView.data.indexOf(defaultValue)
        if (index >= 0) wheelView.currentPosition = index
    }
}
