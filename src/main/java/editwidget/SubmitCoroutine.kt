/*
 * Builds the widget bean from the editor's view model and saves it on the IO dispatcher. When the
 * editor has a widgetId, the launcher widgets showing that saved widget are redrawn and the editor
 * closes. Otherwise the launcher is asked to pin the provider for the chosen size, and
 * WidgetPinnedReceiver gets a broadcast if the widget is added. If the launcher refuses the
 * request, the editor closes at once.
 */
package editwidget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.repository.bean.WidgetAlbumBean
import com.dalriria.wallpaper.repository.bean.WidgetCalendarBean
import com.dalriria.wallpaper.repository.bean.WidgetCountdownBean
import com.dalriria.wallpaper.repository.bean.WidgetTodoBean
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import com.dalriria.wallpaper.ui.desktop.widget.LargeAppWidgetProvider
import com.dalriria.wallpaper.ui.desktop.widget.MiddleAppWidgetProvider
import com.dalriria.wallpaper.ui.desktop.widget.SmallAppWidgetProvider
import com.dalriria.wallpaper.ui.desktop.widget.WidgetPinnedReceiver
import databinding.ActivityEditWidgetBinding
import helper.WidgetUpdater
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import user.UserManager
import kotlin.coroutines.Continuation

/**
 * Saves the widget. A saved widget's launcher widgets are drawn again and the editor closes; a new one
 * is asked to be pinned to the launcher at the chosen size (the receiver hears the new launcher
 * widget's id), and the editor closes when the user comes back.
 */
class SubmitCoroutine(private val activity: EditWidgetActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = activity.applicationContext
        val type = activity.widgetType
        // A scale fixed by the screen wins; otherwise the pager page picks it, with page 0 giving
        // scale 1.
        val scale = activity.scaleConfig?.value ?: ((activity.binding as ActivityEditWidgetBinding).viewPager.currentItem + 1)
        // Throws when no user token is stored. A null widgetId becomes id 0.
        val bean = activity.viewModel.toBean(type, UserManager.getToken()!!, activity.widgetId ?: 0, scale)
        val dao = AppDB.get(context).widgetDao
        // The saved row's returned id is what the later usesOf lookup uses.
        val id = withContext(Dispatchers.IO) {
            when (bean) {
                is WidgetCalendarBean -> dao.saveCalendar(bean)
                is WidgetAlbumBean -> dao.saveAlbum(bean)
                is WidgetCountdownBean -> dao.saveCountdown(bean)
                else -> dao.saveTodo(bean as WidgetTodoBean)
            }
        }
        // The branch is chosen by widgetId, not by the id the save returned.
        if (activity.widgetId != null) {
            withContext(Dispatchers.IO) { dao.usesOf(id, type) }.forEach { WidgetUpdater.update(context, it.appWidgetId) }
            activity.finish()
            return
        }
        // Scales 1, 2 and 3 pick the small, middle and large providers, and any other scale
        // throws.
        val provider = listOf(SmallAppWidgetProvider::class.java, MiddleAppWidgetProvider::class.java, LargeAppWidgetProvider::class.java)[scale - 1]
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every submit.
        // FLAG_MUTABLE lets the launcher add the new widget's id to it.
        val pinned = PendingIntent.getBroadcast(context, 0, Intent(context, WidgetPinnedReceiver::class.java),
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        if (AppWidgetManager.getInstance(context).requestPinAppWidget(ComponentName(context, provider), null, pinned)) {
            // The activity closes itself later, when the user comes back.
            activity.finishRequested = true
        } else {
            activity.finish()
        }
    }
}
