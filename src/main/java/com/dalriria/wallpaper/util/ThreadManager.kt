package com.dalriria.wallpaper.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The app's background thread, for work off the main thread. */
object ThreadManager {
    private val executor = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun get(): ExecutorService = executor
}
