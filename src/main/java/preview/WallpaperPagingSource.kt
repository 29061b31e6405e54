/*
 * Backs a Paging 3 list of wallpapers with the server's numbered pages. Each load fetches one page
 * for the type, category and page size the source was built with.
 */
package preview

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** The server's pages (1-based) of a list of wallpapers. */
class WallpaperPagingSource(
    private val type: WallpaperType,
    private val categoryType: WallpaperCategoryType,
    private val category: String,
    private val pageSize: Int
) : PagingSource<Int, WallpaperBean>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, WallpaperBean> {
        // A null key means a first load, or a refresh with no anchor, so it starts at page 1.
        val page = params.key ?: 1
        val result = PaperHttpManager.wallpapers(type, categoryType, category, page, pageSize)
        // A failed answer becomes a LoadResult.Error carrying the server's message, so no page is
        // produced.
        if (!result.isOk) return LoadResult.Error(IllegalStateException(result.msg))
        val paged = result.requiredData()
        // Keys are this page's neighbours, and null ends each direction: page 1 has no previous
        // key, and with totalPage 3, page 3 has no next key.
        return LoadResult.Page(paged.list, if (page > 1) page - 1 else null, if (page < paged.totalPage) page + 1 else null)
    }

    /**
     * Finds the anchor's page from a neighbour's key: a prevKey of 2 gives 3, or, with no prevKey,
     * a nextKey of 2 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, WallpaperBean>) = state.anchorPosition?.let { anchor ->
        state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
    }
}
