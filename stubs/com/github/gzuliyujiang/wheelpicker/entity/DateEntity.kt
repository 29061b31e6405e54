// Stand-in for AndroidPicker's WheelPicker library (com.github.gzuliyujiang), which no registry here serves; written from the app's calls.
package com.github.gzuliyujiang.wheelpicker.entity

import java.util.Calendar

/** A calendar date; [month] runs 1-12. */
class DateEntity @JvmOverloads constructor(var year: Int = 0, var month: Int = 0, var day: Int = 0) {
    companion object {
        @JvmStatic
        fun target(calendar: Calendar): DateEntity = DateEntity(
            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)
        )
    }
}
