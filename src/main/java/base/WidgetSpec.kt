package base

/** A widget's size (its scale type): 1 small, 2 middle, 3 large, one launcher provider each. */
data class WidgetSpec(@JvmField val value: Int)
