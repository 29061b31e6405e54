package com.dalriria.wallpaper.repository.bean;

import common.DefaultMarker;

/**
 * Ties an app widget id to a widget token and type. Only the id can change after construction.
 */
public final class WidgetInUse {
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

    public final int getWidgetType_OhxSAjg() {
        return this.widgetType;
    }

    public final void setId(long id) {
        this.id = id;
    }

    private WidgetInUse(int appWidgetId, String token, long id, int widgetType) {
        this.appWidgetId = appWidgetId;
        this.token = token;
        this.id = id;
        this.widgetType = widgetType;
    }

    public WidgetInUse(int appWidgetId, String token, long id, int widgetType, DefaultMarker marker) {
        // The marker only separates this public constructor from the private one, and its value is
        // never read.
        this(appWidgetId, token, id, widgetType);
    }
}
