// Stand-in for GDT's (Tencent's ad network) splash ad, an ad service that is not rebuilt here: no ad
// is ever had, so there is nothing to show.
package com.qq.e.ads.splash

import android.view.ViewGroup

class SplashAD {
    fun fetchAndShowIn(container: ViewGroup?) {
    }
}
