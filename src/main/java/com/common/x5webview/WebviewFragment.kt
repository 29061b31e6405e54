/*
 * Hosts a WebView in a fragment: it reads a URL from the arguments, builds and configures the
 * WebView, puts it in the layout and loads the page. Page file inputs are routed through an album
 * dialog that the subclass supplies. onActivityResult then answers the pending chooser callback
 * with the chosen or captured Uri. Subclasses give the layout and dialog and may hook in
 * JavaScript functions and downloads.
 */
package com.common.x5webview

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import base.BaseApplication
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView

abstract class WebviewFragment : Fragment() {
    /**
     * Set from the "url_param" argument in onCreate and replaced by each loadUrl call.
     */
    private var mUrl: String? = null
    private var param2: String? = null

    /**
     * Pending single-Uri callback from openFileChooser; it is set to null once answered, so each
     * request is answered at most once.
     */
    private var uploadMessage: ValueCallback<Uri>? = null

    /**
     * Pending multi-Uri callback from onShowFileChooser, answered and cleared in
     * onActivityResultAboveL or on dialog cancel.
     */
    private var uploadMessageAboveL: ValueCallback<Array<Uri>>? = null

    private var dialog: Dialog? = null

    private var mWebview: RefreshWebview? = null

    companion object {
        /**
         * onActivityResult answers the file callbacks only for this request code.
         */
        const val PHOTO_REQUEST = 4
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments mUrl stays null, and initPages' loadUrl then loads nothing.
        arguments?.let {
            mUrl = it.getString("url_param")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A non-positive id picks the default layout; a subclass layout needs a webview_container
        // FrameLayout, or the WebView is built but never added.
        val layout = if (getLayoutId() > 0) getLayoutId() else R.layout.fragment_webview
        return inflater.inflate(layout, container, false)
    }

    open fun registerJsFun() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPages()
    }

    open fun initPages() {
        buildWebview(context)
        val fl = view!!.findViewById<FrameLayout>(R.id.webview_container)
        fl?.addView(mWebview)
        // The client reports load errors to the RefreshWebview itself.
        val client = X5WebViewClient(context)
        mWebview?.apply {
            if (mWebview is RefreshWebview) {
                mWebview?.let {
                    client.setWebViewLoadErrorInterface(it)
                }
            }
        }
        mWebview?.webViewClient = client
        // Both chooser hooks only store their callback and open the album dialog; the answer comes
        // later through onActivityResult.
        mWebview?.webChromeClient = object : WebChromeClient() {
            override fun openFileChooser(valueCallback: ValueCallback<Uri>?, acceptType: String?, captureType: String?) {
                uploadMessage = valueCallback
                showAlbumDialog()
            }

            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                uploadMessageAboveL = filePathCallback
                showAlbumDialog()
                // Returning true means this code will itself call filePathCallback, with a value
                // or null.
                return true
            }
        }
        // Downloads are handed to downloadStart, which does nothing unless a subclass overrides
        // it.
        mWebview?.setDownloadListener { url, userAgent, contentDisposition, contentType, contentLength ->

            Log.i("WebviewFragment", "download url = $url $contentLength $contentType")
            downloadStart(url, contentType, contentLength)
        }
        // JS functions are registered last, after the WebView clients are in place; then the page
        // that the url_param argument names loads.
        registerJsFun()
        loadUrl(mUrl)
    }

    open fun downloadStart(
        url: String?,
        mimetype: String?,
        contentLength: Long
    ) {

    }


    /**
     * The URL is stored even when null or empty, but only a non-empty one is loaded.
     */
    fun loadUrl(url: String?) {
        mUrl = url
        if (TextUtils.isEmpty(url)) return
        mWebview?.loadUrl(mUrl!!)
    }

    /**
     * JavaScript, DOM storage and the database are on, the cache is bypassed, and file pages may
     * not read other files or origins.
     */
    private fun buildWebview(context: Context?) {
        mWebview = RefreshWebview(context)
        val webviewSettings = mWebview?.settings
        webviewSettings?.apply {
            domStorageEnabled = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            displayZoomControls = false
            javaScriptEnabled = true

            setDatabasePath(context?.applicationContext?.cacheDir?.absolutePath)
            setAllowUniversalAccessFromFileURLs(false)
            allowFileAccess = true
            setAllowFileAccessFromFileURLs(false)
        }

        webviewSettings?.apply {
            useWideViewPort = true //设置此属性，可任意比例缩放
            loadWithOverviewMode = true // 缩放至屏幕的大小
        }
    }

    /**
     * 获取webview
     */
    val webview: RefreshWebview? get() = mWebview

    /**
     * The WebView is detached from its container before it is destroyed.
     */
    override fun onDestroy() {
        (mWebview?.parent as? ViewGroup)?.removeView(mWebview)
        mWebview?.destroy()
        super.onDestroy()
    }

    /**
     * The dialog is created once and reused; its cancel listener answers any pending callbacks
     * with null so the page stops waiting.
     */
    private fun showAlbumDialog() {
        if (dialog != null) {
            dialog?.show()
        } else {
            dialog = createAlbumDialog()
            dialog?.setOnCancelListener {
                uploadMessage?.onReceiveValue(null)
                uploadMessageAboveL?.onReceiveValue(null)
                uploadMessage = null
                uploadMessageAboveL = null
            }
            dialog?.show()
        }
    }

    abstract fun createAlbumDialog(): Dialog?
    abstract fun getLayoutId(): Int

    /**
     * With nothing pending, the result is ignored. The array callback takes priority and reads the
     * intent itself, while the single callback receives the data Uri or the camera Uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PHOTO_REQUEST) {
            if (uploadMessage == null && uploadMessageAboveL == null) return
            var result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
            //拍照返回
            if (result == null && resultCode == Activity.RESULT_OK) {
                // When an OK result brought no data Uri, as with a camera capture,
                // BaseApplication.takePhotoUri is used instead; a cancel stays null.
                result = BaseApplication.takePhotoUri
            }
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data)
            } else if (uploadMessage != null) {
                uploadMessage?.onReceiveValue(result)
                uploadMessage = null
            }
        }
    }

    private fun onActivityResultAboveL(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        // results stays null on a cancelled result, so the page is answered with null.
        if (requestCode != PHOTO_REQUEST || uploadMessageAboveL == null) return
        var results: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                val dataString = intent.dataString
                val clipData = intent.clipData
                // clipData holds several picked items; when dataString is also present, its single
                // Uri replaces that list.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        val item = clipData.getItemAt(i)
                        item.uri
                    }
                }
                if (dataString != null) results = arrayOf(Uri.parse(dataString))
            } else {
                val path = BaseApplication.takePhotoUri?.toString() ?: ""
                results = arrayOf(Uri.parse(path))
            }
        }
        uploadMessageAboveL?.onReceiveValue(results)
        uploadMessageAboveL = null

    }

    /**
     * view!! throws if called before onCreateView or after the view is destroyed.
     */
    fun getRootView() = view!!.findViewById<FrameLayout>(R.id.webview_container)
}
