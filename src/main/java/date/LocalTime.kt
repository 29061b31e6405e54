package date

/** A time of day. */
data class LocalTime(val hour: Int, val minute: Int)
