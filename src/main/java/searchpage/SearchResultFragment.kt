/*
 * Shows one wallpaper type's search results for the activity's current keyword in a two-column
 * grid. loadPage fetches the page held in nextPage through fetch, which subclasses can override,
 * and appends it to the adapter's list. The adapter's load-more callback calls loadPage again as
 * the grid scrolls. Tapping an item opens the preview at that position, and the preview button
 * toggles the collect state once the user is signed in.
 */
package searchpage

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.ItemClickListener
import adapter.WallpaperAdapter
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import com.dalriria.wallpaper.ui.wallpaper.search.SearchActivity
import kotlinx.coroutines.launch
import preview.WallpaperActions
import user.UserManager
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** One tab of the search results: the server's wallpapers of one kind for the word, paged as the grid scrolls. */
open class SearchResultFragment : Fragment(), ItemClickListener {

    /**
     * Read from the arguments on each access. newInstance stores it there, so a fragment made any
     * other way has no type to read.
     */
    protected val type get() = requireArguments().getSerializable("paper_type") as WallpaperType
    /**
     * Read live from the activity's pager adapter, so the next page request uses whatever keyword
     * it holds then.
     */
    private val keyword get() = (requireActivity() as SearchActivity).searchPagerAdapter.keyword
    protected val adapter = WallpaperAdapter(this)
    /**
     * The next page to fetch. It is null while a request is running or after the last page, and
     * loadPage returns at once on null.
     */
    private var nextPage: Int? = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.rv_list).also {
            it.layoutManager = GridLayoutManager(context, 2)
            it.adapter = adapter
        }
        adapter.setOnLoadMoreListener { loadPage() }
        loadPage()
    }

    /** A page of the grid's wallpapers. */
    protected open suspend fun fetch(page: Int) = PaperHttpManager.wallpapers(type, WallpaperCategoryType.SEARCH, keyword, page, PAGE_SIZE)

    private fun loadPage() {
        val page = nextPage ?: return
        nextPage = null
        lifecycleScope.launch {
            val result = fetch(page)
            if (!result.isOk) {
                nextPage = page
                return@launch
            }
            val paged = result.requiredData()
            // A new list is built from the shown items plus this page's items, and that new list
            // is what gets submitted to the adapter.
            adapter.submitList(adapter.currentList + paged.list)
            nextPage = if (page < paged.totalPage) page + 1 else null
            // The empty text shows only when nothing was shown and this page brought nothing, as
            // with an empty page 1. view is null once the view is gone, and then the update is
            // skipped.
            view?.findViewById<TextView>(R.id.tv_empty)?.visibility = if (adapter.currentList.isEmpty() && paged.list.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onItemClick(view: View, position: Int) {
        // Passes what this grid was fetched with (type, search category and keyword), plus the
        // tapped position and bean.
        startActivity(Intent(context, PreviewActivity::class.java)
            .putExtra("paper_type", type).putExtra("paper_category_type", WallpaperCategoryType.SEARCH)
            .putExtra("category", keyword).putExtra("pos", position).putExtra("bean", adapter.getItem(position)))
    }

    override fun onPreviewClick(position: Int, bean: WallpaperBean) {
        // A signed-out user is sent to sign in, and nothing is toggled.
        if (!UserManager.isLogin()) {
            startActivity(Intent(context, LoginActivity::class.java))
            return
        }
        lifecycleScope.launch {
            // Only a toggle that returns true redraws the row at that position.
            if (WallpaperActions.toggleCollect(type, bean)) adapter.notifyItemChanged(position)
        }
    }

    companion object {
        const val PAGE_SIZE = 10

        /**
         * The type is stored as a Serializable argument, which type reads back.
         */
        fun newInstance(type: WallpaperType) = SearchResultFragment().apply { arguments = Bundle().apply { putSerializable("paper_type", type) } }
    }
}
