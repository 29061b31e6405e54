package formatter

import com.github.gzuliyujiang.wheelpicker.contract.DateFormatter

/** The date wheels' texts, as 2026年, 12月, 17日. The Int is not read. */
class IndexedDateFormatter(index: Int) : DateFormatter {
    override fun formatYear(year: Int) = "${year}年"

    override fun formatMonth(month: Int) = "${month}月"

    override fun formatDay(day: Int) = "${day}日"
}
