/*
 * Gives a widget its first layout when a broadcast names its id. widget_initial_layout becomes a
 * RemoteViews, its root gets a click PendingIntent for that id, and AppWidgetManager pushes it to
 * the widget. A null context or intent, or a missing id, ends the call with no update.
 */
package com.dalriria.wallpaper.ui.desktop.widget;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import util.AppHelper;
import com.dalriria.wallpaper.R;

/**
 * 小组件固定后为其设置初始布局
 */
public final class WidgetPinnedReceiver extends BroadcastReceiver {

    public static final int COMPANION;

    static {
        COMPANION = 0;
    }

    private static final int defaultId = -1;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) return;
        // -1 is returned when the extra is absent, so such intents stop at the next check.
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, defaultId);
        if (appWidgetId == defaultId) return;
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_initial_layout);
        // The root click gets the PendingIntent from AppHelper.widgetClickIntent built for this same widget id.
        rv.setOnClickPendingIntent(R.id.widget_initial_root, AppHelper.widgetClickIntent(context, appWidgetId, true));
        AppWidgetManager ap = AppWidgetManager.getInstance(context);
        // updateAppWidget replaces the widget's whole view with this layout.
        ap.updateAppWidget(appWidgetId, rv);
    }

}
