package com.dalriria.wallpaper.ui.desktop.widget;

import appwidget.AppWidgetProviderBase;

/**
 * 大型桌面小组件
 */
public final class LargeAppWidgetProvider extends AppWidgetProviderBase {
}
