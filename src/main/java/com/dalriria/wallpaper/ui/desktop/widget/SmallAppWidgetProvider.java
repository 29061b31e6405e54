package com.dalriria.wallpaper.ui.desktop.widget;

import appwidget.AppWidgetProviderBase;

/**
 * 小型桌面小组件
 */
public final class SmallAppWidgetProvider extends AppWidgetProviderBase {
}
