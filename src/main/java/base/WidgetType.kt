package base

/** A widget's kind: 1 日历 calendar, 2 相框 photo frame, 3 倒数日 countdown, 4 待办 todo. */
class WidgetType(@JvmField val value: Int) {
    companion object {
        @JvmStatic
        fun isEqual(type: Int, other: Int) = type == other
    }
}
