/*
 * Formats epoch milliseconds as text with a given pattern.
 */
package helper

import java.text.SimpleDateFormat
import java.util.Date

object TimeUtils {
    const val DEFAULT_FORMAT = "yyyy-MM-dd"

    /**
     * A new formatter per call, in the default locale and time zone.
     */
    @JvmStatic
    fun format(millis: Long, pattern: String): String = SimpleDateFormat(pattern).format(Date(millis))
}
