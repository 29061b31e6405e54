package com.dalriria.wallpaper.ad

import android.view.View
import com.qq.e.ads.splash.SplashAD

/** Told of the splash's ad: a view, a GDT ad or the app's own (any may be null), and how long it shows; or to go on without one. */
interface OnAdListener {
    fun onGetSplashAd(splashAdView: View?, splashTxAd: SplashAD?, adBean: AdConfigBean?, delay: Long)

    fun onJumpMain(waitTime: Long)
}
