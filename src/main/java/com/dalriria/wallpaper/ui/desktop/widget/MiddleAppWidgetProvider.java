package com.dalriria.wallpaper.ui.desktop.widget;

import appwidget.AppWidgetProviderBase;

/**
 * 中型桌面小组件
 */
public final class MiddleAppWidgetProvider extends AppWidgetProviderBase {
}
