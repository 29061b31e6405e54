package com.common.x5webview

import android.content.Context
import com.tencent.smtt.sdk.WebView

/** A web view that, when its page fails to load, shows a notice with a link to load it again. */
class RefreshWebview(context: Context?) : WebView(context), X5WebViewClient.WebViewLoadErrorInterface {
    override fun onLoadError(url: String?) {
        val retry = context.getString(R.string.webview_retry)
        loadDataWithBaseURL(null, "<html><body style='text-align:center;padding-top:40%'><a href='$url'>$retry</a></body></html>",
            "text/html", "utf-8", url)
    }
}
