package editwidget

import adapter.MyWidgetAdapter
import com.dalriria.wallpaper.ui.desktop.edit.MyWidgetActivity
import kotlinx.coroutines.CoroutineScope
import user.UserManager
import kotlin.coroutines.Continuation

/**
 * Lists the user's widgets by size. With a launcher widget to fill (configure, or its tap, whose
 * action is the launcher's), a tap picks: only the widgets of that launcher widget's size show.
 */
class LoadWidgetsCoroutine(private val action: String?, private val activity: MyWidgetActivity, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val widgets = MyWidgetActivity.getWidgetModel(activity).widgets(activity, UserManager.getToken() ?: return)
        val pick = activity.widgetId != 0
        val size = if (pick) MyWidgetActivity.getWidgetSize(activity).value else 0
        listOf(activity.countdownAdapterLazy, activity.calendarAdapterLazy, activity.albumAdapterLazy).forEachIndexed { i, lazy ->
            val section = lazy.value as MyWidgetAdapter
            section.pickMode = pick
            section.shown = !pick || size == i + 1
            section.submitList(widgets.filter { it.scaleType == i + 1 }, null)
        }
    }
}
