package com.dalriria.wallpaper.downloader

/** A download's progress, in bytes, then its end: status 1 with the file's path when it is saved. */
interface ProgressListener {
    fun onProgress(totalSize: Long, downSize: Long)

    fun onStatus(status: Int, localPath: String)
}
