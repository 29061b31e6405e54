package monitor

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Shows the skin of the app that came to the front: its file, whether a video, its opacity. */
class DetectResult(private val path: String, private val video: Boolean, private val ratio: Float, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (path.isNotEmpty()) Monitor.show(path, video, ratio)
    }
}
