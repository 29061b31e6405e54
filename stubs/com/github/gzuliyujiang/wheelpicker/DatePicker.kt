// Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang), which no registry here serves; written from the app's calls.
package com.github.gzuliyujiang.wheelpicker

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.LinearLayout.LayoutParams
import android.widget.LinearLayout.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout

/** A dialog with a [DateWheelLayout]; OK ("确定") reports the selected date and dismisses. */
class DatePicker(activity: Activity) : Dialog(activity) {
    val wheelLayout = DateWheelLayout(activity)
    val okView = pickerButton(activity, "确定")
    val cancelView = pickerButton(activity, "取消")
    private var listener: OnDatePickedListener? = null

    init {
        layOutPicker(wheelLayout, okView, cancelView) {
            listener?.onDatePicked(wheelLayout.selectedYear, wheelLayout.selectedMonth, wheelLayout.selectedDay)
        }
    }

    fun setOnDatePickedListener(listener: OnDatePickedListener) { this.listener = listener }
}

internal fun pickerButton(context: Context, label: String) = Button(context).apply { id = View.generateViewId(); text = label }

/** Shows [body] above a cancel / OK row; OK runs [onOk] then dismisses, cancel only dismisses. */
internal fun Dialog.layOutPicker(body: View, ok: Button, cancel: Button, onOk: () -> Unit) {
    ok.setOnClickListener { onOk(); dismiss() }
    cancel.setOnClickListener { dismiss() }
    setContentView(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(body, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        addView(LinearLayout(context).apply {
            addView(cancel, LayoutParams(0, WRAP_CONTENT, 1f))
            addView(ok, LayoutParams(0, WRAP_CONTENT, 1f))
        }, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    })
}
