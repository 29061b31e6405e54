package searchpage

/** The search history row: the words searched, oldest first. */
class HistoryItem {
    @JvmField
    val keywords: MutableList<String> = ArrayList()
}
