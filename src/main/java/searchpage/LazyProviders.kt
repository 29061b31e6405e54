package searchpage

/** The search screen's rows, made on first use: the history and the popular words. */
object LazyProviders {
    @JvmField
    val HISTORY_ITEM: () -> HistoryItem = { HistoryItem("历史搜索") }

    @JvmField
    val HEADER: () -> HistoryItem = { HistoryItem("热门搜索") }
}
