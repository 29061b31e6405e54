// Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang), which no registry here serves; written from the app's calls.
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.app.Dialog
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout

/** A dialog with an [OptionWheelLayout]; OK ("确定") reports (position, item) and dismisses. */
class OptionPicker(activity: Activity) : Dialog(activity) {
    val wheelLayout = OptionWheelLayout(activity)
    val okView = pickerButton(activity, "确定")
    val cancelView = pickerButton(activity, "取消")
    private var listener: OnOptionPickedListener? = null

    init {
        layOutPicker(wheelLayout, okView, cancelView) {
            listener?.onOptionPicked(wheelLayout.selectedPosition, wheelLayout.selectedItem)
        }
    }

    fun setData(data: List<*>) = wheelLayout.setData(data)

    fun setDefaultValue(value: Any?) = wheelLayout.setDefaultValue(value)

    fun setOnOptionPickedListener(listener: OnOptionPickedListener) { this.listener = listener }
}
