package com.dalriria.wallpaper.ui.desktop.widget;

import c8.AppWidgetProviderBase;

/**
 * 中型桌面小组件
 */
public final class MiddleAppWidgetProvider extends AppWidgetProviderBase {
}
