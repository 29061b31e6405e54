// Stand-in for the React Native ad module's layout helper (an ad SDK, not in this build): React
// Native lays out native views itself, so the module re-lays them out on each frame. The stand-in's
// root view (stubs/com/facebook/react) is a plain view group that lays its children out, so there is
// nothing to do.
package com.haxifang.ad.utils

import android.view.View

object Utils {
    @JvmStatic
    fun setupLayoutHack(view: View) {
    }
}
