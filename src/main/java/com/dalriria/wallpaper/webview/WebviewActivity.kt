/*
 * Shows a single web page whose address comes from args. When the device is offline, it shows the
 * network-error holder instead. A few fixed agreement pages load in a plain WebView. Every other
 * address loads in the layout's DiyWebviewFragment, which has the wallpaperJs bridge. Retry and
 * activity results go to that fragment too.
 */
package com.dalriria.wallpaper.webview

import android.content.Intent
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.common.baselib.activity.MvvmActivity
import com.common.baselib.util.NetUtil
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.widget.SimpleToolbar

class WebviewActivity : MvvmActivity<ViewDataBinding, MvvmBaseViewModel<*>>() {
    /**
     * Written directly as a field by the generated ARouter injector.
     */
    @JvmField
    @Autowired(name = "title")
    var title: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_webview
    }

    override fun initPages() {
        Log.i("WebviewActivity", "load url--- : $args")
        if (NetUtil.isNetworkConnected()) {
            showSuccess()
            findViewById<FrameLayout>(R.id.holder).visibility = View.GONE
        } else {
            showNetError()
            findViewById<FrameLayout>(R.id.holder).visibility = View.VISIBLE
            // When offline, nothing is loaded and the title is not applied. Loading happens later
            // through onRetryBtnClick.
            return
        }
        title?.let {
            findViewById<SimpleToolbar>(R.id.toolbar).visibility = View.VISIBLE
            findViewById<SimpleToolbar>(R.id.toolbar).setMainTitle(it)
        }
        args?.let {
            // These fixed agreement pages open in the plain WebView, without the JS bridge. Every
            // other address goes to the fragment.
            if (it == "http://agreements.wallpaper-app.example/user_agreement.html"
                || it == Consts.PRIVACY_URL
                || it == "https://agreements.wallpaper-app.example/privacy_agreement_vivo.html"
                || it == "http://agreements.wallpaper-app.example/legal_statement.html"
                || it == "http://agreements.wallpaper-app.example/copyright_protection.html"
            ) {
                findViewById<WebView>(R.id.webview).visibility = View.VISIBLE
                findViewById<WebView>(R.id.webview).loadUrl(it)
            } else {
                (supportFragmentManager.findFragmentById(R.id.webViewFragment) as DiyWebviewFragment).loadUrl(
                    it
                )
            }
        }
    }

    /**
     * Retry does nothing when args is null. Otherwise it hides the error holder and loads args in
     * the fragment.
     */
    override fun onRetryBtnClick() {
        args?.let {
            showSuccess()
            findViewById<FrameLayout>(R.id.holder).visibility = View.GONE
            (supportFragmentManager.findFragmentById(R.id.webViewFragment) as DiyWebviewFragment).loadUrl(
                it
            )
        }
    }

    /**
     * The base activity shows its success and network-error states in this holder.
     */
    override fun getLoadView(): FrameLayout? {
        return findViewById(R.id.holder)
    }

    /**
     * Every result is forwarded to the fragment. The cast requires the R.id.webViewFragment
     * fragment to be a DiyWebviewFragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("WebviewActivity", "onActivityResult images $data?")
        (supportFragmentManager.findFragmentById(R.id.webViewFragment) as DiyWebviewFragment).onActivityResult(requestCode, resultCode, data)
    }
}
