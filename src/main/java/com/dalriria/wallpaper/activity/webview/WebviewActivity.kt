/*
 * Shows a toolbar and a web view. The toolbar title comes from args when present, and the page
 * loaded is url, which the ARouter injector fills from the intent.
 */
package com.dalriria.wallpaper.activity.webview

import android.view.View
import androidx.databinding.ViewDataBinding
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.model.MvvmBaseModel
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.R
import kotlinx.android.synthetic.main.activity_webview.*

class WebviewActivity : MvvmActivity<ViewDataBinding, MvvmBaseViewModel<MvvmBaseModel<Any>>>() {

    // JvmField makes url a public field with no getter or setter.
    @JvmField
    var url: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_webview;
    }

    override fun initPages() {
        // The layout that this screen shares with webview.WebviewActivity hides both views.
        toolbar.visibility = View.VISIBLE
        webview.visibility = View.VISIBLE
        args?.let {
            toolbar.setMainTitle(it)
        }
        // Nothing is loaded when url is null.
        url?.let { webview.loadUrl(it) }
    }
}
