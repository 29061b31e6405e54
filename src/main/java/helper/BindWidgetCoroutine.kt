/*
 * Stores which saved widget a launcher widget shows, then waits until that widget has been drawn.
 */
package helper

import android.app.Activity
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.repository.bean.WidgetBean
import com.dalriria.wallpaper.repository.bean.WidgetInUse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Binds the launcher widget to the saved widget, then draws it. */
class BindWidgetCoroutine(activity: Activity, private val bean: WidgetBean, private val appWidgetId: Int, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    /**
     * Only the application context is kept for the database and the drawing.
     */
    private val context = activity.applicationContext

    override suspend fun invoke(scope: CoroutineScope) {
        // The binding is saved first because update looks it up by appWidgetId.
        AppDB.get(context).widgetDao.use(WidgetInUse(appWidgetId, bean.token, bean.id, WidgetUpdater.typeOf(bean)))
        // join suspends until the launched draw and its follow-up scheduling finish.
        WidgetUpdater.update(context, appWidgetId).join()
    }
}
