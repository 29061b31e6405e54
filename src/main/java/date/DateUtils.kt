package date

import java.text.SimpleDateFormat
import java.util.Calendar

object DateUtils {
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd")

    /** The animals by the year modulo 12 (a year that divides by 12 is a monkey's). */
    @JvmField
    val ANIMALS = arrayOf("猴", "鸡", "狗", "猪", "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊")

    /** Today's weekday, as 星期一, or 周一 when short. */
    @JvmStatic
    fun getWeek(short: Boolean) = (if (short) "周" else "星期") + "日一二三四五六"[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]
}
