package skin

import android.net.Uri
import com.dalriria.wallpaper.ui.skin.SkinSetActivity
import com.hjq.toast.Toaster
import bindings.ActivitySkinSetBinding
import kotlinx.coroutines.CoroutineScope
import listener.ProgressListener
import preview.WallpaperActions
import java.io.File
import kotlin.coroutines.Continuation

/** Downloads the skin into the app's files, keeps it for the chosen apps, then gives the button back. */
private suspend fun applySkin(activity: SkinSetActivity, url: String?) {
    val name = Uri.parse(url ?: "").lastPathSegment ?: "skin"
    val file = WallpaperActions.fetch(activity, url, File(activity.filesDir, "skins/$name"), object : ProgressListener {
        override fun onProgress(current: Long, total: Long) {}
    })
    if (file != null) SkinSetActivity.saveSkinSettings(activity, file.path) else Toaster.show("下载失败")
    (activity.binding as ActivitySkinSetBinding).tvBtn.isClickable = true
}

/** Applies the screen's image skin. */
class ApplyImageSkinBlock(private val activity: SkinSetActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = applySkin(activity, activity.skinUrl.value as String?)
}

/** Applies the video skin at the url. */
class ApplyVideoSkinBlock(private val activity: SkinSetActivity, private val url: String?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = applySkin(activity, url)
}
