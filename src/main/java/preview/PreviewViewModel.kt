/*
 * Backs the preview pager. pages holds the current source of PagingData: load puts in a server
 * Pager, and updateBanner puts in a fixed one-item list. setupFlow collects the source and submits
 * it to the adapter, and replacing the source cancels the older submission. loadVideos attaches
 * the adapter, adds a one-time listener that jumps to the given bean, chooses a source and then
 * collects. Assigning currentBean records the wallpaper in history. loadingState is true while a
 * set or a download runs, and downloadProgress carries the percentage reported through
 * saveProgress.
 */
package preview

import android.app.WallpaperManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import com.hjq.toast.Toaster
import databinding.ActivityPreviewBinding
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** The preview's list, paged from the server, and what its pages do. */
class PreviewViewModel : ViewModel() {

    var wallpaperType = WallpaperType.IMG
    var categoryType = WallpaperCategoryType.ONLY_MAIN
    var pageSize = 10
    var realCategory = ""
    var currentPosition = -1
    /** The wallpaper shown; each one shown is kept in the user's recent history. */
    var currentBean: WallpaperBean? = null
        set(value) {
            // Every non-null assignment records the wallpaper, including assigning the same one
            // again.
            field = value
            value?.let { WallpaperActions.recordRecent(it) }
        }

    /** The position of the page whose video plays. */
    val playStateLazy = lazy { MutableLiveData<Int>() }
    /**
     * True from the start of setWallpaper or download until it ends.
     */
    val loadingState = MutableLiveData<Boolean>()

    /** The running download's percentage. */
    val downloadProgress = MutableLiveData<Int>()

    /**
     * Null until a source is chosen, and filterNotNull in setupFlow waits until then.
     */
    private val pages = MutableStateFlow<Flow<PagingData<WallpaperBean>>?>(null)

    suspend fun load(activity: PreviewActivity, type: WallpaperType, cat: WallpaperCategoryType, realCategory: String, page: Int) {
        // page is the initial key. initialLoadSize equals pageSize, so the first load is exactly
        // one page and matches the position arithmetic in loadVideos. cachedIn keeps loaded pages
        // for the life of the view model, so a new collector gets them without fetching again.
        pages.value = Pager(PagingConfig(pageSize, enablePlaceholders = false, initialLoadSize = pageSize), page) {
            WallpaperPagingSource(type, cat, realCategory, pageSize)
        }.flow.cachedIn(viewModelScope)
    }

    /** Shows the one wallpaper that the preview was given. */
    suspend fun updateBanner(activity: PreviewActivity, bean: WallpaperBean) {
        // A static list of one item, with no further paging.
        pages.value = flowOf(PagingData.from(listOf(bean)))
        activity.showPager()
    }

    suspend fun setupFlow(activity: PreviewActivity) {
        // The outer collectLatest cancels the inner collection whenever pages gets a new source.
        // This call suspends for as long as it collects.
        pages.filterNotNull().collectLatest { flow -> flow.collectLatest { activity.adapter.submitData(it) } }
    }

    /** The video preview: the pager shows the list (or the one bean) and opens at the given bean. */
    suspend fun loadVideos(parcelable: WallpaperBean?, pos: Int, activity: PreviewActivity, bean: WallpaperBean?, binding: ActivityPreviewBinding) {
        // The adapter is attached before any data arrives, so the listener below can find items in
        // its snapshot.
        binding.vpPreview.adapter = activity.adapter
        if (pos > -1) {
            // -1 is used when no bean is given.
            val id = bean?.id ?: -1L
            activity.adapter.addLoadStateListener(object : (CombinedLoadStates) -> Unit {
                override fun invoke(states: CombinedLoadStates) {
                    // snapshot holds only the items loaded so far, so the search is repeated on
                    // each load-state change until the bean appears.
                    val index = activity.adapter.snapshot().indexOfFirst { it?.id == id }
                    if (index > -1) {
                        // The listener removes itself on the first match, so later loads do not
                        // pull the pager back to this item.
                        activity.adapter.removeLoadStateListener(this)
                        binding.vpPreview.setCurrentItem(index, false)
                    }
                }
            })
            // Position 23 with a page size of 10 starts at key 3.
            load(activity, wallpaperType, categoryType, realCategory, pos / pageSize + 1)
        } else if (parcelable != null) {
            updateBanner(activity, parcelable)
        }
        // This call does not return while collection runs, so loadVideos suspends until its
        // coroutine is cancelled.
        setupFlow(activity)
    }

    fun saveProgress(total: Long, current: Long) {
        // Same calculation as the landscape preview: 512 of 2048 bytes posts 25; a length of 0 or
        // less is skipped.
        if (total > 0) downloadProgress.postValue((current * 100 / total).toInt())
    }

    /** Sets the wallpaper: a picture for both screens, a video through the live wallpaper. */
    suspend fun setWallpaper(activity: PreviewActivity, bean: WallpaperBean) {
        loadingState.value = true
        // A video is downloaded to the cache, and the system is then asked to show the live
        // wallpaper service; its result only says that the request was sent.
        val done = if (bean is VideoWallpaperBean) WallpaperActions.setVideo(activity, wallpaperType, bean, bean.url, activity)
        else WallpaperActions.setPicture(activity, (bean as ImgWallpaperBean).url, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
        loadingState.value = false
        Toaster.show(if (done) "设置成功" else "设置失败")
    }

    /**
     * The server is told this model's wallpaperType, not a type taken from the bean.
     */
    suspend fun toggleCollect(bean: WallpaperBean) = WallpaperActions.toggleCollect(wallpaperType, bean)

    suspend fun download(activity: PreviewActivity, bean: WallpaperBean) {
        loadingState.value = true
        // Any bean that is not a video is treated as an image bean.
        val url = if (bean is VideoWallpaperBean) bean.url else (bean as ImgWallpaperBean).url
        WallpaperActions.download(activity, wallpaperType, bean, url, activity)
        loadingState.value = false
    }
}
