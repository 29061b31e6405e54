/*
 * Holds the person's wallpaper list in LiveData and fetches it page by page from PaperHttpManager.
 * The first page comes either from seed or, when the list is still empty, from loadWallpapers;
 * loadMore appends later pages in viewModelScope. nextPage gates every fetch, so seed should come
 * before the first load when it is used.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.Paged
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import kotlinx.coroutines.launch
import preview.WallpaperActions
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** A person's wallpapers (realCategory = the person's qid), paged by six as the grid scrolls. */
class VideoPvViewModel : ViewModel() {

    var currentKey: String? = null
    var displayedKey: String? = null
    var realCategory = ""

    private val data = MutableLiveData<List<WallpaperBean>>(emptyList())
    /**
     * The page to fetch next; null once the last page is in, or while a fetch runs.
     */
    private var nextPage: Int? = 1

    fun getType() = WallpaperType.VIDEO

    fun getDataLiveData(): LiveData<List<WallpaperBean>> = data

    /** Starts from the first page that the person page already fetched. */
    fun seed(first: Paged<out WallpaperBean>) {
        data.value = first.list
        // totalPage 3 gives 2; totalPage 1 gives null, so no more loads happen.
        nextPage = if (first.totalPage > 1) 2 else null
    }

    suspend fun loadWallpapers() {
        if (data.value.isNullOrEmpty()) loadPage()
    }

    fun loadMore() {
        viewModelScope.launch { loadPage() }
    }

    private suspend fun loadPage() {
        val page = nextPage ?: return
        // Cleared before the request, so an overlapping loadMore returns at the line above instead
        // of fetching the same page twice.
        nextPage = null
        val result = PaperHttpManager.wallpapers(getType(), WallpaperCategoryType.AUTHOR_PREVIEW_VIDEO, realCategory, page, PAGE_SIZE)
        if (!result.isOk) {
            // Put back on failure, so the next call retries this page.
            nextPage = page
            return
        }
        data.value = data.value.orEmpty() + result.requiredData().list
        // Page 2 of totalPage 3 gives 3; page 3 of 3 leaves null.
        nextPage = if (page < result.requiredData().totalPage) page + 1 else null
    }

    suspend fun toggleCollect(bean: WallpaperBean) {
        WallpaperActions.toggleCollect(getType(), bean)
    }

    companion object {
        const val PAGE_SIZE = 6
    }
}
