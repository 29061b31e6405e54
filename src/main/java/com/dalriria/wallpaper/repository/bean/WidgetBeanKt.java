/*
 * Table names for the widget entities; WIDGET_ALBUM, WIDGET_CALENDAR and WIDGET_COUNTDOWN are used
 * by the album, calendar and countdown beans.
 */
package com.dalriria.wallpaper.repository.bean;

public final class WidgetBeanKt {
    public static final String WIDGET_USE = "WIDGET_USE";
    public static final String WIDGET_CALENDAR = "WIDGET_CALENDAR";
    public static final String WIDGET_COUNTDOWN = "WIDGET_COUNTDOWN";
    public static final String WIDGET_ALBUM = "WIDGET_ALBUM";
    public static final String WIDGET_TODO = "WIDGET_TODO";
}
