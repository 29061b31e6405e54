// Stand-in for the main-thread helper of an in-house framework library that no registry serves:
// runs a block on the main thread, after a delay when one is given.
package com.ludashi.framework.thread

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun runOnMainThread(block: Runnable) = runOnMainThread(block, 0)

    @JvmStatic
    fun runOnMainThread(block: Runnable, delayMillis: Long) {
        handler.postDelayed(block, delayMillis)
    }
}
