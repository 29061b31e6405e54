// Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang), which no registry here serves; written from the app's calls.
package com.github.gzuliyujiang.wheelpicker.contract

interface DateFormatter {
    fun formatYear(year: Int): String
    fun formatMonth(month: Int): String
    fun formatDay(day: Int): String
}

fun interface OnDatePickedListener {
    fun onDatePicked(year: Int, month: Int, day: Int)
}

fun interface OnOptionPickedListener {
    fun onOptionPicked(position: Int, item: Any?)
}
