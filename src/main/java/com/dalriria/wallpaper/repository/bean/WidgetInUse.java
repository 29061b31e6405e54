package com.dalriria.wallpaper.repository.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Ties an app widget id to a widget token and type. Only the id can change after construction.
 */
@Entity(tableName = WidgetBeanKt.WIDGET_USE)
public final class WidgetInUse {
    @PrimaryKey
    private final int appWidgetId;
    private long id;
    private final String token;
    private final int widgetType;

    public final int getAppWidgetId() {
        return this.appWidgetId;
    }

    public final long getId() {
        return this.id;
    }

    public final String getToken() {
        return this.token;
    }

    public final int getWidgetType() {
        return this.widgetType;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public WidgetInUse(int appWidgetId, String token, long id, int widgetType) {
        this.appWidgetId = appWidgetId;
        this.token = token;
        this.id = id;
        this.widgetType = widgetType;
    }

    public WidgetInUse(int appWidgetId, String token, long id, int widgetType, DefaultConstructorMarker marker) {
        // The marker only separates this constructor from the one above, and its value is
        // never read.
        this(appWidgetId, token, id, widgetType);
    }
}
