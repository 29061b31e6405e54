package fontpick

/** The font dialog's pick, by its index in the font choices. */
fun interface FontSelectCallback {
    fun onSelect(index: Int)
}
