package editwidget

import android.content.Context
import androidx.lifecycle.ViewModel
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.repository.bean.WidgetBean
import helper.WidgetUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** My widgets' store: the user's saved widgets, and their removal. */
class MyWidgetViewModel : ViewModel() {

    suspend fun widgets(context: Context, token: String): List<WidgetBean> = withContext(Dispatchers.IO) {
        val dao = AppDB.get(context).widgetDao
        dao.calendars(token) + dao.albums(token) + dao.countdowns(token) + dao.todos(token)
    }

    /** Removes the widget; the launcher widgets that showed it go back to the pick. */
    suspend fun delete(context: Context, bean: WidgetBean) = withContext(Dispatchers.IO) {
        val dao = AppDB.get(context).widgetDao
        val type = WidgetUpdater.typeOf(bean)
        // A bean of any other kind deletes no row, but its uses are still cleared below.
        when (bean) {
            is com.dalriria.wallpaper.repository.bean.WidgetCalendarBean -> dao.deleteCalendar(bean)
            is com.dalriria.wallpaper.repository.bean.WidgetAlbumBean -> dao.deleteAlbum(bean)
            is com.dalriria.wallpaper.repository.bean.WidgetCountdownBean -> dao.deleteCountdown(bean)
            is com.dalriria.wallpaper.repository.bean.WidgetTodoBean -> dao.deleteTodo(bean)
        }
        // Each launcher widget is unbound before it is redrawn, so it draws in its unbound state.
        dao.usesOf(bean.id, type).forEach {
            dao.unuse(it.appWidgetId)
            WidgetUpdater.update(context, it.appWidgetId)
        }
    }
}
