package adapter

/** Shows the search results for a word. */
interface SearchPagerListener {
    fun showResults(searchText: String)
}
