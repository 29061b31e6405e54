package searchpage

/** A row of words on the search screen, under its title: the words searched, or the server's popular words. */
class HistoryItem(val title: String) {
    @JvmField
    val keywords: MutableList<String> = ArrayList()
}
