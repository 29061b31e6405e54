/*
 * Loads the follow list page by page from the server for the signed-in user's token, filtered by
 * keyword. The Pager asks for a new Source each time the list is refreshed, and that Source keeps
 * the keyword it was built with.
 */
package follow

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.FollowBean
import com.dalriria.wallpaper.repository.bean.runApi
import user.UserManager

/** The follow list's pages: with no keyword the people followed, else the people whose name holds it. */
class FollowLoader {

    /**
     * Changing the keyword only takes effect on the next refresh, when a new Source reads it.
     */
    var keyword = ""

    val flow = Pager(PagingConfig(PAGE_SIZE, enablePlaceholders = false, initialLoadSize = PAGE_SIZE)) { Source(keyword) }.flow

    class Source(private val keyword: String) : PagingSource<Int, FollowBean>() {
        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, FollowBean> {
            // The first load has no key and starts at page 1.
            val page = params.key ?: 1
            val result = runApi { PaperHttpManager.service.follows(UserManager.loginBean?.token, keyword, page, PAGE_SIZE) }
            // A failed request becomes a load error, which the footer shows as a retry row.
            if (!result.isOk) return LoadResult.Error(IllegalStateException(result.msg))
            val paged = result.requiredData()
            // Without a keyword every row is marked selected; during a search none are.
            paged.list.forEach { it.isSelect = keyword.isEmpty() }
            // Pages only go forward: with totalPage 3, page 2 gets key 3 and page 3 gets null,
            // which ends the list.
            return LoadResult.Page(paged.list, null, if (page < paged.totalPage) page + 1 else null)
        }

        /**
         * With no refresh key, a refresh always starts again at page 1.
         */
        override fun getRefreshKey(state: PagingState<Int, FollowBean>): Int? = null
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
