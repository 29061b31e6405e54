package com.dalriria.wallpaper.ad

import android.app.Activity
import com.common.baselib.model.MvvmNetworkObserver
import com.dalriria.wallpaper.network.PaperHttpManager

/** Fetches the ad of a place (1: the splash) from the server: the app's own ad, if it has one. */
object AdConfiger {
    /** Whether the splash's ad has been answered. */
    @JvmField
    var adRequest = false

    /** Whether the splash's GIF has played to its end. */
    @JvmField
    var splashGifDone = false

    /** Tells the listener of the ad, or of none (all null); a failed call goes on without waiting. */
    fun getAdConfig(activity: Activity, position: Int, listener: OnAdListener) =
        PaperHttpManager.subscribe(PaperHttpManager.service.adConfig(position), object : MvvmNetworkObserver<AdConfigBean>() {
            override fun onSuccess(data: AdConfigBean?, isFromCache: Boolean) =
                listener.onGetSplashAd(null, null, data?.takeIf { it.ori_img != null }, (data?.seconds ?: 0) * 1000L)

            override fun onFailure(e: Throwable?) = listener.onJumpMain(0)
        }, AdConfigBean::class.java)
}
