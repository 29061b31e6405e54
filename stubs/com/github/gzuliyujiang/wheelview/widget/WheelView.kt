// Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang), which no registry here serves; written from the app's calls.
package com.github.gzuliyujiang.wheelview.widget

import android.content.Context
import android.widget.FrameLayout
import android.widget.NumberPicker
import com.github.gzuliyujiang.wheelview.contract.WheelFormatter

/** One wheel: a NumberPicker listing [data], each item shown through the formatter (else toString()). */
class WheelView(context: Context) : FrameLayout(context) {
    val picker = NumberPicker(context).apply { wrapSelectorWheel = false }
    private var formatter: WheelFormatter? = null

    var data: List<*> = emptyList<Any?>()
        set(value) { field = value; refresh() }

    var currentPosition: Int
        get() = picker.value
        set(value) { if (value in data.indices) picker.value = value }

    init { addView(picker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)); refresh() }

    fun setFormatter(formatter: WheelFormatter) { this.formatter = formatter; refresh() }

    private fun refresh() {
        val keep = picker.value
        val labels = data.map { item -> item?.let { formatter?.formatItem(it) } ?: item.toString() }
            .ifEmpty { listOf("") }
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = labels.size - 1
        picker.displayedValues = labels.toTypedArray()
        picker.value = keep.coerceIn(0, labels.size - 1)
    }
}
