package shared

/** A widget's text colour, by its index in the colour choices (WidgetInitializers.STYLE). */
data class ColorType(@JvmField val value: Int)
