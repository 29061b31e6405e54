package shared

/** A widget's font, by its index in the font choices (WidgetInitializers.SOURCE). */
data class FontType(@JvmField val value: Int)
