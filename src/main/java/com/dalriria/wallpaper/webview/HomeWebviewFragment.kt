/*
 * Serves as the home web tab. It pads its root view below the status bar before the base class
 * builds its pages, then attaches the "wallpaperJs" bridge and loads the fixed diyUrl page.
 * Downloads are handled the same way as in DiyWebviewFragment. No album dialog is offered, because
 * createAlbumDialog returns null.
 */
package com.dalriria.wallpaper.webview

import android.app.Dialog

import com.common.baselib.activity.MvvmActivity
import com.hjq.toast.Toaster
import com.common.x5webview.WebviewFragment
import com.dalriria.wallpaper.downloader.Downloader

class HomeWebviewFragment: WebviewFragment() {
    private val TAG = "HomeWebviewFragment"
    private val diyUrl = "https://www.wallpaper-app.example/web"

    override fun initPages(){
        // The host must be an MvvmActivity. The cast throws if the fragment is detached or hosted
        // by any other activity.
        val heightGap = (activity as MvvmActivity<*, *>).getStatusBarHeight()
        view?.setPadding(0, heightGap, 0, 0)
        super.initPages()
    }

    override fun registerJsFun() {
        webview?.addJavascriptInterface(
            JSInterface(
                webview
            ), "wallpaperJs"
        )
        // The page is loaded only after the bridge is added, so the first page already sees
        // wallpaperJs.
        loadUrl(diyUrl)
    }
    override fun getLayoutId(): Int {
        return 0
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
        url?.let {
            Toaster.show("开始在后台下载....")
            Downloader.downloadNewestApk(it, "", null, true)
        }
    }

    override fun createAlbumDialog(): Dialog? {
        return null
    }
}
