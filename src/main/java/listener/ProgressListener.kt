package listener

/** A download's progress, in bytes. */
interface ProgressListener {
    fun onProgress(current: Long, total: Long)
}
