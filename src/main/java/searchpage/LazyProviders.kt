package searchpage

/** The search screen's rows, made on first use. */
object LazyProviders {
    @JvmField
    val HISTORY_ITEM: () -> HistoryItem = { HistoryItem() }

    @JvmField
    val HEADER: () -> String = { "热门搜索" }
}
