package com.common.x5webview

import android.content.Context
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/** The pages' client: a page that fails to load is told to the error listener. */
class X5WebViewClient(context: Context?) : WebViewClient() {

    /** Told of a page that failed to load. */
    fun interface WebViewLoadErrorInterface {
        fun onLoadError(url: String?)
    }

    private var errorListener: WebViewLoadErrorInterface? = null

    fun setWebViewLoadErrorInterface(listener: WebViewLoadErrorInterface) {
        errorListener = listener
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) errorListener?.onLoadError(request.url.toString())
    }
}
