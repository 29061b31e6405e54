// Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang), which no registry here serves; written from the app's calls.
package com.github.gzuliyujiang.wheelpicker.widget

import android.content.Context
import android.widget.LinearLayout
import android.widget.NumberPicker
import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity
import java.util.Calendar
import java.util.GregorianCalendar

/** Year, month and day NumberPickers kept inside a date range; each picker's value is an index from its low bound. */
class DateWheelLayout(context: Context) : LinearLayout(context) {
    val yearWheel = NumberPicker(context)
    val monthWheel = NumberPicker(context)
    val dayWheel = NumberPicker(context)

    // Stored only; the three pickers are always shown (mode 0 = year, month, day).
    var dateMode = 0
    /**
     * These style settings are only stored, so the NumberPickers keep their default look; the
     * library's layout applies them to its wheels.
     */
    var indicatorSize = 0f
    var textColor = 0
    var textSize = 0f
    var selectedTextColor = 0
    var resetWhenLinkage = true

    var dateFormatter: DateFormatter? = null
        set(value) { field = value; refresh(YEAR) }

    private var start = DateEntity.target(Calendar.getInstance()).apply { year -= 50; month = 1; day = 1 }
    private var end = DateEntity(start.year + 100, 12, 31)

    var selectedYear = 0; private set
    var selectedMonth = 0; private set
    var selectedDay = 0; private set

    init {
        orientation = HORIZONTAL
        for ((level, wheel) in listOf(yearWheel, monthWheel, dayWheel).withIndex()) {
            wheel.wrapSelectorWheel = false
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            wheel.setOnValueChangedListener { picker, _, index ->
                val value = (picker.tag as Int) + index
                when (level) { YEAR -> selectedYear = value; MONTH -> selectedMonth = value; else -> selectedDay = value }
                if (level < DAY) refresh(level + 1)
            }
        }
        setDefaultValue(DateEntity.target(Calendar.getInstance()))
    }

    fun setRange(start: DateEntity, end: DateEntity, defaultValue: DateEntity?) {
        this.start = start; this.end = end
        if (defaultValue != null) setDefaultValue(defaultValue) else refresh(YEAR)
    }

    fun setDefaultValue(value: DateEntity) {
        selectedYear = value.year; selectedMonth = value.month; selectedDay = value.day
        refresh(YEAR)
    }

    /** Rebuilds the wheels from [level] down, clamping the selection into the range. */
    private fun refresh(level: Int) {
        val formatter = dateFormatter
        if (level <= YEAR) selectedYear = fill(yearWheel, start.year, end.year, selectedYear) { formatter?.formatYear(it) ?: "$it" }
        if (level <= MONTH) {
            val lo = if (selectedYear == start.year) start.month else 1
            val hi = if (selectedYear == end.year) end.month else 12
            selectedMonth = fill(monthWheel, lo, hi, selectedMonth) { formatter?.formatMonth(it) ?: "$it" }
        }
        val length = GregorianCalendar(selectedYear, selectedMonth - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH)
        val lo = if (selectedYear == start.year && selectedMonth == start.month) start.day else 1
        val hi = if (selectedYear == end.year && selectedMonth == end.month) minOf(end.day, length) else length
        selectedDay = fill(dayWheel, lo, hi, selectedDay) { formatter?.formatDay(it) ?: "$it" }
    }

    private fun fill(wheel: NumberPicker, lo: Int, hi: Int, selected: Int, label: (Int) -> String): Int {
        val top = maxOf(lo, hi)
        val chosen = selected.coerceIn(lo, top)
        wheel.tag = lo
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = top - lo
        wheel.displayedValues = Array(top - lo + 1) { label(lo + it) }
        wheel.value = chosen - lo
        return chosen
    }

    private companion object { const val YEAR = 0; const val MONTH = 1; const val DAY = 2 }
}
