/*
 * Backs the landscape image preview. load fills the activity's adapter with the server page that
 * holds the starting position and moves the pager to the current bean. The lock and desktop
 * buttons download the shown picture to the cache and open CropWallpaperActivity with the target
 * screen and the file path. The favourite and download buttons act on the item at the position
 * given to them. The crop downloads run under buttonsJob, a SupervisorJob, so a failed download
 * does not cancel the others. The activity is passed as the progress listener, and saveProgress
 * turns byte counts into a percentage in downloadProgress.
 */
package preview

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.ImgHorizonWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.ui.wallpaper.preview.CropWallpaperActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.ImgPvHorizonActivity
import com.hjq.toast.Toaster
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import setting.WallpaperSetting
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType
import java.io.File

/** The landscape preview's list and what its buttons do; a picture is set through the crop screen. */
class ImgPvHorizonViewModel : ViewModel() {

    var wallpaperType = WallpaperType.IMG_HORIZON
    var categoryType = WallpaperCategoryType.ONLY_MAIN
    var realCategory = ""
    var currentPosition = -1
    var currentBean: WallpaperBean? = null

    /** The buttons' running work, cancelled with the screen. */
    val buttonsJob = SupervisorJob()

    /** The running download's percentage. */
    val downloadProgress = MutableLiveData<Int>()

    /** Shows the page of the server's list that holds the position, at the current bean; or the one bean for -1. */
    suspend fun load(bean: WallpaperBean?, pos: Int, activity: ImgPvHorizonActivity, currentBean: WallpaperBean?) {
        // A negative position means one wallpaper was opened on its own. A null bean then gives an
        // empty list.
        val items = if (pos < 0) listOfNotNull(bean) else {
            // Pages start at 1: position 23 asks for page 23 / 10 + 1 = 3, which holds positions
            // 20 to 29.
            val result = PaperHttpManager.wallpapers(WallpaperType.IMG_HORIZON, categoryType, realCategory, pos / PAGE_SIZE + 1, PAGE_SIZE)
            // When the request fails, the screen falls back to the one bean it was given.
            if (result.isOk) result.requiredData().list else listOfNotNull(bean)
        }
        // The list is replaced as a whole, so the adapter is told that all of its data changed.
        activity.adapter.items = items.map { it as ImgHorizonWallpaperBean }.toMutableList()
        activity.adapter.notifyDataSetChanged()
        // When currentBean is null or not in the page, the index is -1 and the pager stays where
        // it is.
        val index = items.indexOfFirst { it.id == currentBean?.id }
        // false jumps straight to the page, with no scrolling animation.
        if (index > -1) activity.requireBinding().viewPager.setCurrentItem(index, false)
    }

    /**
     * getOrNull returns null when the list is empty or the index is out of range.
     */
    private fun current(activity: ImgPvHorizonActivity) =
        activity.adapter.items.getOrNull(activity.requireBinding().viewPager.currentItem)

    fun setLockWallpaper(activity: ImgPvHorizonActivity) = crop(activity, WallpaperSetting.Lock)

    fun setScreenWallpaper(activity: ImgPvHorizonActivity) = crop(activity, WallpaperSetting.Desktop)

    private fun crop(activity: ImgPvHorizonActivity, type: WallpaperSetting) {
        // With no wallpaper on screen, the button does nothing.
        val bean = current(activity) ?: return
        viewModelScope.launch(buttonsJob) {
            // Each wallpaper id gets its own cache file, so cropping the same picture again
            // overwrites the earlier file.
            val file = WallpaperActions.fetch(activity, bean.url, File(activity.cacheDir, "crop-${bean.id}.png"), activity)
            if (file == null) Toaster.show("设置失败")
            else activity.startActivity(Intent(activity, CropWallpaperActivity::class.java).putExtra("type", type).putExtra("path", file.absolutePath))
        }
    }

    suspend fun updateFavoriteState(position: Int, activity: Activity) {
        val bean = (activity as ImgPvHorizonActivity).adapter.items.getOrNull(position) ?: return
        // The item is redrawn only when the server accepted the change.
        if (WallpaperActions.toggleCollect(WallpaperType.IMG_HORIZON, bean)) activity.adapter.notifyItemChanged(position)
    }

    suspend fun downloadWallpaper(position: Int, activity: Activity) {
        val bean = (activity as ImgPvHorizonActivity).adapter.items.getOrNull(position) ?: return
        WallpaperActions.download(activity, WallpaperType.IMG_HORIZON, bean, bean.url, activity)
    }

    fun saveProgress(total: Long, current: Long) {
        // A length of 0 or less, which includes an unknown length, is skipped. This also avoids
        // dividing by zero: 512 of 2048 bytes posts 25. postValue works from any thread.
        if (total > 0) downloadProgress.postValue((current * 100 / total).toInt())
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
