package appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import helper.WidgetUpdater

/** A launcher widget of one size: each is drawn by WidgetUpdater; a removed one loses its binding and its jobs. */
abstract class AppWidgetProviderBase : AppWidgetProvider() {
    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        appWidgetIds.forEach { WidgetUpdater.update(context, it) }
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { WidgetUpdater.remove(context, it) }
    }
}
