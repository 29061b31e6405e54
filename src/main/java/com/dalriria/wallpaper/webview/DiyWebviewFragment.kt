/*
 * Hosts web pages with the "wallpaperJs" bridge attached, provides an album dialog built with both
 * flags true, and turns page download requests into background downloads. The bridge is added when
 * the base class asks for script functions and removed in onDestroy before the base teardown runs.
 */
package com.dalriria.wallpaper.webview

import android.app.Dialog

import com.hjq.toast.Toaster
import com.common.x5webview.WebviewFragment
import com.dalriria.wallpaper.downloader.Downloader
import com.dalriria.wallpaper.widget.AlbumDialog

class DiyWebviewFragment: WebviewFragment() {
    private val TAG = "DiyWebviewFragment"
    override fun registerJsFun() {
        webview?.addJavascriptInterface(
            JSInterface(
                webview
            ), "wallpaperJs"
        )
    }
    override fun getLayoutId(): Int {
        return 0
    }

    override fun createAlbumDialog(): Dialog? {
        return AlbumDialog(context, true, true)
    }

    override fun onDestroy() {
        webview?.removeJavascriptInterface("wallpaperJs")
        super.onDestroy()
    }
    override fun downloadStart(
        url: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        // A null url is ignored, with no toast and no download.
        url?.let {
            Toaster.show("开始在后台下载....")
            Downloader.downloadNewestApk(it, "", null, true)
        }
    }
}
