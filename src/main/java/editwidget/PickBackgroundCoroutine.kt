/*
 * A coroutine body that sets a gallery picture as the widget background. Cancelling the pick
 * leaves the background unchanged.
 */
package editwidget

import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The widget's background: a picture from the gallery. */
class PickBackgroundCoroutine(private val activity: EditWidgetActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Element 0 of the result is the kept copy's path.
        pickPicture(activity)?.let { activity.viewModel.background.value = it[0] }
    }
}
