/*
 * Draws each launcher widget from the database on a shared IO coroutine scope. update looks up the
 * binding saved for an appWidgetId, loads the saved widget by its kind code, builds RemoteViews
 * through draw and picture, and pushes them to the launcher. Calendar and countdown widgets then
 * get a JobScheduler job keyed by the appWidgetId for the next midnight. A frame with several
 * photos advances its saved position, waits its interval and draws itself again while it is still
 * bound. remove cancels that job and deletes the binding.
 */
package helper

import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.PersistableBundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import util.AppHelper
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.repository.bean.WidgetAlbumBean
import com.dalriria.wallpaper.repository.bean.WidgetBean
import com.dalriria.wallpaper.repository.bean.WidgetCalendarBean
import com.dalriria.wallpaper.repository.bean.WidgetCountdownBean
import com.dalriria.wallpaper.repository.bean.WidgetTodoBean
import com.dalriria.wallpaper.ui.desktop.service.CalendarUpdateService
import com.dalriria.wallpaper.ui.desktop.service.ChronometerCountdownService
import date.DateUtils
import dao.WidgetDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Draws the launcher widgets: each shows the saved widget bound to it, or the initial layout whose tap
 * opens the pick. Calendar and countdown widgets are drawn again each midnight by their job; a frame
 * moves on to its next photo after its interval.
 */
object WidgetUpdater {
    /**
     * SupervisorJob keeps one failed update from cancelling the others; the IO dispatcher carries
     * the blocking database and picture loads.
     */
    @JvmField
    val scopeLazy = lazy { CoroutineScope(SupervisorJob() + Dispatchers.IO) }

    /**
     * The scope is made on the first call and shared after that.
     */
    @JvmStatic
    fun getScope() = scopeLazy.value

    /** The kind of a saved widget: 1 calendar, 2 frame, 3 countdown, 4 todo. */
    @JvmStatic
    fun typeOf(bean: WidgetBean) = when (bean) {
        is WidgetCalendarBean -> 1
        is WidgetAlbumBean -> 2
        is WidgetCountdownBean -> 3
        else -> 4
    }

    /**
     * The type codes match typeOf; an unknown code gives null, which update draws as the initial
     * layout.
     */
    fun load(dao: WidgetDao, type: Int, id: Long): WidgetBean? = when (type) {
        1 -> dao.calendar(id)
        2 -> dao.album(id)
        3 -> dao.countdown(id)
        4 -> dao.todo(id)
        else -> null
    }

    /**
     * Returns the launched Job so callers such as BindWidgetCoroutine can wait for the draw.
     */
    @JvmStatic
    fun update(context: Context, appWidgetId: Int): Job = getScope().launch {
        val dao = AppDB.get(context).widgetDao
        // A missing binding or a missing saved widget both leave bean null.
        val bean = dao.inUse(appWidgetId)?.let { load(dao, it.widgetType, it.id) }
        val views = bean?.let { draw(context, it) } ?: RemoteViews(context.packageName, R.layout.widget_initial_layout)
        // Each layout has its own root id, so the click handler goes on the root that the chosen
        // layout holds.
        views.setOnClickPendingIntent(if (bean == null) R.id.widget_initial_root else R.id.widget_root, AppHelper.widgetClickIntent(context, appWidgetId, true))
        AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
        when (bean) {
            is WidgetCalendarBean -> schedule(context, appWidgetId, CalendarUpdateService::class.java, "app_widget_job_action_calendar")
            is WidgetCountdownBean -> schedule(context, appWidgetId, ChronometerCountdownService::class.java, "app_widget_job_action_countdown")
            is WidgetAlbumBean -> if (bean.imgList.orEmpty().size > 1) {
                // The photo just drawn was the old position; this saves the next one, for example
                // 3 photos at position 2 give (2+1)%3 = 0.
                bean.currentPos = (bean.currentPos + 1) % bean.imgList.size
                dao.saveAlbum(bean)
                // A missing interval counts as 60 seconds.
                delay(TimeUnit.SECONDS.toMillis((bean.duration ?: 60).toLong()))
                // Redraws only while the widget is still bound to the same saved id; after remove
                // or a rebind, this chain stops.
                if (dao.inUse(appWidgetId)?.id == bean.id) update(context, appWidgetId)
            }
        }
    }

    /** The launcher widget is gone: it loses its binding and its jobs. */
    fun remove(context: Context, appWidgetId: Int) {
        // Jobs use the appWidgetId as their job id, so this cancels that widget's midnight job.
        context.getSystemService(JobScheduler::class.java).cancel(appWidgetId)
        getScope().launch { AppDB.get(context).widgetDao.unuse(appWidgetId) }
    }

    /** Draws the job's widget again at the next midnight. */
    private fun schedule(context: Context, appWidgetId: Int, service: Class<*>, action: String) {
        // The delay until tomorrow's 00:00:00; milliseconds are not cleared. At 22:30 this is
        // about 5,400,000 ms.
        val midnight = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }.timeInMillis - System.currentTimeMillis()
        // The service reads the action and the appWidgetId from these extras.
        val extras = PersistableBundle().apply {
            putString("app_widget_job_key_action", action)
            putInt("appWidgetId", appWidgetId)
        }
        // The job id is the appWidgetId, so scheduling again replaces the pending job; it may run
        // up to five minutes after midnight.
        context.getSystemService(JobScheduler::class.java).schedule(JobInfo.Builder(appWidgetId, ComponentName(context, service))
            .setMinimumLatency(midnight).setOverrideDeadline(midnight + TimeUnit.MINUTES.toMillis(5)).setExtras(extras).build())
    }

    /** The widget's views: its background, then its kind's text in its colour and font (off the main thread: pictures load). */
    fun draw(context: Context, bean: WidgetBean): RemoteViews {
        val (layout, title, text) = when (bean) {
            is WidgetCalendarBean -> Triple(R.layout.widget_calendar, Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString(),
                TimeUtils.format(System.currentTimeMillis(), "yyyy年M月") + " " + DateUtils.getWeek(false))
            is WidgetAlbumBean -> Triple(R.layout.widget_album, "", "")
            is WidgetCountdownBean -> Triple(R.layout.widget_countdown, bean.eventName.orEmpty(), daysLeft(bean.triggerTime))
            else -> Triple(R.layout.widget_todo, "待办", (bean as WidgetTodoBean).todoList.orEmpty()
                .joinToString("\n") { (if (it.isCheck) "✓ " else "○ ") + it.content })
        }
        val views = RemoteViews(context.packageName, layout)
        // With no background or a failed load, the layout's own background stays.
        picture(context, bean.bgImg)?.let { views.setImageViewBitmap(R.id.iv_widget_bg, it) }
        // A frame shows only pictures, so it returns before any text is set.
        if (bean is WidgetAlbumBean) {
            bean.imgList?.getOrNull(bean.currentPos)?.let { photo -> picture(context, photo.path)?.let { views.setImageViewBitmap(R.id.iv_widget_photo, it) } }
            return views
        }
        val (color, font) = when (bean) {
            is WidgetCalendarBean -> bean.textColor to bean.textFont
            is WidgetCountdownBean -> bean.textColor to bean.textFont
            else -> (bean as WidgetTodoBean).textColor to bean.textFont
        }
        // Both text views get the same colour and font; a null font or colour leaves the layout's
        // own.
        listOf(R.id.tv_widget_title to title, R.id.tv_widget_text to text).forEach { (id, value) ->
            views.setTextViewText(id, SpannableString(value).apply { font?.let { setSpan(TypefaceSpan(it), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) } })
            color?.let { views.setTextColor(id, it) }
        }
        // Empty text is hidden, for example a countdown with no trigger time.
        views.setViewVisibility(R.id.tv_widget_text, if (text.isEmpty()) View.GONE else View.VISIBLE)
        return views
    }

    private fun daysLeft(time: Long?): String {
        time ?: return ""
        // Rounds the time left up to whole days: 36 hours left becomes 59.99 hours, which gives 2
        // days.
        val days = TimeUnit.MILLISECONDS.toDays(time - System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1) - 1)
        // Zero or negative days, so any time already past, shows as today.
        return if (days > 0) "还有 $days 天" else "就是今天"
    }

    /** A picture from a file of the app's or from an address; null when it cannot be had. */
    private fun picture(context: Context, source: String?): Bitmap? = source?.let {
        runCatching {
            // Addresses load through Glide, which blocks at 400 by 400 pixels; anything else is
            // decoded as a file, and any exception gives null.
            if (it.startsWith("http")) Glide.with(context).asBitmap().load(it).submit(400, 400).get() else BitmapFactory.decodeFile(it)
        }.getOrNull()
    }
}
