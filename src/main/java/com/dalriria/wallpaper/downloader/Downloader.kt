package com.dalriria.wallpaper.downloader

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import base.BaseApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listener.ProgressListener as BytesListener
import preview.WallpaperActions
import java.io.File

/** Downloads in the background, through the system's download manager, into Downloads. */
object Downloader {
    /** Downloads the file at url (named name, or as the url names it), with a notification when notify; listener is not used. */
    @JvmStatic
    fun downloadNewestApk(url: String, name: String, listener: Any?, notify: Boolean): Long {
        val context = BaseApplication.mAppContext!!
        val request = DownloadManager.Request(Uri.parse(url))
            .setNotificationVisibility(if (notify) DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED else DownloadManager.Request.VISIBILITY_HIDDEN)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name.ifEmpty { URLUtil.guessFileName(url, null, null) })
        return (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)
    }

    /**
     * Downloads the file at url into the app's external cache, PaperFiles/<the url's last part>, off
     * the main thread: progress as (total, done) bytes, then status 1 and the file's path, or 0.
     */
    @JvmStatic
    fun downloadFile(url: String, listener: ProgressListener) {
        val context = BaseApplication.getAppContext()
        val file = File(context.externalCacheDir, "PaperFiles" + File.separator + url.substringAfterLast("/"))
        GlobalScope.launch {
            val saved = WallpaperActions.fetch(context, url, file, object : BytesListener {
                override fun onProgress(current: Long, total: Long) = listener.onProgress(total, current)
            })
            listener.onStatus(if (saved != null) 1 else 0, file.path)
        }
    }

    /** Fetches the React Native pages' bundle: it is not in the project and no server has it, so there is none to fetch. */
    @JvmStatic
    fun requestRnBundle() {
    }
}
