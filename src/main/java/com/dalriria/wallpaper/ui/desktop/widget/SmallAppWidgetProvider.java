package com.dalriria.wallpaper.ui.desktop.widget;

import c8.AppWidgetProviderBase;

/**
 * 小型桌面小组件
 */
public final class SmallAppWidgetProvider extends AppWidgetProviderBase {
}
