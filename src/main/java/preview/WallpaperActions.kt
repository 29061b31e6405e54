package preview

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Environment
import base.BaseApplication
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.database.HistoryBean
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.repository.bean.runApi
import com.dalriria.wallpaper.service.LiveWallpaperService
import com.hjq.toast.Toaster
import com.jeremyliao.liveeventbus.LiveEventBus
import helper.WidgetUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.ProgressListener
import okhttp3.OkHttpClient
import okhttp3.Request
import prefs.AppPrefs
import user.UserManager
import wallpaper.WallpaperType
import java.io.File

/** What the preview screens do with a wallpaper: set it, favour it, download it. */
object WallpaperActions {

    private val client by lazy { OkHttpClient() }

    /** Sets the picture as the wallpaper of the screens named by which (WallpaperManager.FLAG_SYSTEM, FLAG_LOCK or both). */
    suspend fun setPicture(context: Context, url: String?, which: Int): Boolean = withContext(Dispatchers.IO) {
        runCatching {
            val bitmap = Glide.with(context.applicationContext).asBitmap().load(url).submit().get()
            WallpaperManager.getInstance(context).setBitmap(bitmap, null, true, which)
        }.isSuccess
    }

    /** Saves the video where the live wallpaper reads it, then asks the system to show LiveWallpaperService. */
    suspend fun setVideo(context: Context, type: WallpaperType, bean: WallpaperBean, url: String?, listener: ProgressListener): Boolean {
        val file = fetch(context, url, File(context.cacheDir, "live-${bean.id}.mp4"), listener) ?: return false
        AppPrefs.liveVideo = file.absolutePath
        context.startActivity(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(context, LiveWallpaperService::class.java)))
        return true
    }

    /** Toggles the signed-in user's favourite on the server and on the bean; the lists that show it hear CollectChange. */
    suspend fun toggleCollect(type: WallpaperType, bean: WallpaperBean): Boolean {
        val result = runApi { PaperHttpManager.service.collect(UserManager.loginBean?.token, type.server, bean.id) }
        if (!result.isOk) {
            Toaster.show(result.msg)
            return false
        }
        bean.isCollect = result.requiredData().isCollect
        LiveEventBus.get<Any>("CollectChange").post(bean.id)
        return true
    }

    /** Downloads the wallpaper into the app's pictures, telling the listener how far it got and the user where it went; the server counts it. */
    suspend fun download(context: Context, type: WallpaperType, bean: WallpaperBean, url: String?, listener: ProgressListener): File? {
        val name = "wallpaper-${bean.id}." + if (type == WallpaperType.VIDEO || type == WallpaperType.PC_VIDEO) "mp4" else "png"
        val file = fetch(context, url, File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name), listener)
        Toaster.show(if (file != null) "已保存到 ${file.parent}" else "下载失败")
        file ?: return null
        runApi { PaperHttpManager.service.download(UserManager.loginBean?.token, type.server, bean.id) }
        return file
    }

    /** Saves what the url holds into the file, telling the listener how far it got; null when it fails. */
    suspend fun fetch(context: Context, url: String?, file: File, listener: ProgressListener): File? = withContext(Dispatchers.IO) {
        runCatching {
            client.newCall(Request.Builder().url(url!!).build()).execute().use { response ->
                check(response.isSuccessful) { "HTTP ${response.code()}" }
                val body = response.body()!!
                val total = body.contentLength()
                file.parentFile?.mkdirs()
                file.outputStream().use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    var current = 0L
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        current += read
                        listener.onProgress(current, total)
                    }
                }
            }
            file
        }.getOrNull()
    }

    /** Keeps the wallpaper in the signed-in (or signed-out) user's recent history, off the main thread. */
    fun recordRecent(bean: WallpaperBean) {
        val (title, image, type) = when (bean) {
            is VideoWallpaperBean -> Triple(bean.title, bean.image, 1)
            is ImgWallpaperBean -> Triple(bean.title, bean.url, 2)
            else -> return
        }
        val history = HistoryBean(bean.id.toString(), title.orEmpty(), image.orEmpty(), System.currentTimeMillis(), type, UserManager.getToken().orEmpty())
        WidgetUpdater.getScope().launch { BaseApplication.mHistoryDao?.insertOrUpdate(history) }
    }
}
