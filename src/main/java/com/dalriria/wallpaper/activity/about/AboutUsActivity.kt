/*
 * Shows the about page: the version label, four document rows that open the router's
 * "/page/webview" page, and an update button. initPages asks the view model to refresh, and the
 * answer arrives in onDataResponse. There an UpdateAppBean whose version is above 2.1.7 turns the
 * button blue and makes it open UpdateDialog. Rapid taps on the phone row open the developer page
 * through toDevOption.
 */
package com.dalriria.wallpaper.activity.about

import android.os.Bundle
import android.widget.TextView

import com.common.baselib.activity.MvvmActivity
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.router.HyRouter
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.UpdateAppBean
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.databinding.AboutUsBinding
import com.dalriria.wallpaper.statistics.SAStatistics
import com.dalriria.wallpaper.update.UpdateDialog
import com.dalriria.wallpaper.widget.SimpleCornerTextView

class AboutUsActivity : MvvmActivity<AboutUsBinding, AboutUsViewModel>() {
    /**
     * Taps counted in the current window that opened at clickStartTime, which starts at creation
     * time.
     */
    var mCount: Int = 0
    var clickStartTime: Long = System.currentTimeMillis()
    /**
     * Window length in milliseconds, measured from clickStartTime, not from the previous tap.
     */
    private val CLICK_DURATION = 1500
    private val MAX_CLICK = 5

    override fun initPages() {
        // This displayed version must match the 2.1.7 that onDataResponse compares with.
        findViewById<TextView>(R.id.aboutVer).text = "当前版本 V2.1.7"
        // Each document row passes "title" and "args" (the page URL) to the web page route.
        findViewById<TextView>(R.id.lawAgreement).setOnClickListener {
            val arg = Bundle()
            arg.putString("title", "法律声明")
            arg.putString("args", "http://docs.example/legal_statement.html")
            HyRouter.create("/page/webview").addExtras(arg).open(this@AboutUsActivity)
        }
        findViewById<TextView>(R.id.copyRightAgreement).setOnClickListener {
            val arg = Bundle()
            arg.putString("title", "版权保护指引")
            arg.putString("args", "http://docs.example/copyright_protection.html")
            HyRouter.create("/page/webview").addExtras(arg).open(this@AboutUsActivity)
        }
        findViewById<TextView>(R.id.privacyAgreement).setOnClickListener {
            val arg = Bundle()
            arg.putString("title", "隐私政策")
            arg.putString("args", Consts.PRIVACY_URL)
            HyRouter.create("/page/webview").addExtras(arg).open(this@AboutUsActivity)
        }
        findViewById<TextView>(R.id.userAgreement).setOnClickListener {
            val arg = Bundle()
            arg.putString("title", "用户协议")
            arg.putString("args", "http://docs.example/user_agreement.html")
            HyRouter.create("/page/webview").addExtras(arg).open(this@AboutUsActivity)
        }

        findViewById<SimpleCornerTextView>(R.id.aboutUsPhone).setOnClickListener {
            toDevOption()
        }

        // Triggers AboutUsModel.load; its answer comes back through onDataResponse.
        viewModel.tryToRefresh()
    }

    override fun onDataResponse(data: BaseModelBean?) {
        super.onDataResponse(data)
        if (data is UpdateAppBean) {
            // The version is compared with 2.1.7 part by part, each part by its leading digits and a
            // missing part as 0; the first part that differs decides. For example, "2.2.0" and "3.0"
            // are above 2.1.7, so the update button is enabled.
            val current = listOf(2, 1, 7)
            // A null appver leaves newer false; a part such as "7beta" counts as 7, so "2.1.7beta"
            // is equal and not newer.
            val appVer = data.appver?.split(".")?.map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
            val newer = appVer != null && (0 until maxOf(appVer.size, current.size))
                .map { appVer.getOrElse(it) { 0 }.compareTo(current.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } == 1
            // When not newer, the button keeps its layout look and gets no click listener here.
            if (newer) {
                findViewById<SimpleCornerTextView>(R.id.updateNow)
                    .setBackgroundResColor(R.color.c4CA4FF)
                findViewById<SimpleCornerTextView>(R.id.updateNow)
                    .setTextColor(resources.getColor(R.color.white))
                findViewById<SimpleCornerTextView>(R.id.updateNow).setOnClickListener {
                    SAStatistics.track("me", "immediately_upgrade_click")
                    UpdateDialog.show(this@AboutUsActivity, data)
                }
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_us
    }

    fun toDevOption() {

        // A tap more than 1500 ms after the window start only opens a new window, with the count
        // at 0.
        if (System.currentTimeMillis() - clickStartTime > CLICK_DURATION) {
            clickStartTime = System.currentTimeMillis()
            mCount = 0
            return
        }

        // Post-increment: after a window-opening tap at t=0, taps at 200, 400 … 1200 ms see mCount
        // 0 to 5, and the sixth opens the developer page and resets the window.
        if (mCount++ >= MAX_CLICK) {
            HyRouter.create("/page/developer").open(this)
            clickStartTime = System.currentTimeMillis()
            mCount = 0
        }
    }

}
