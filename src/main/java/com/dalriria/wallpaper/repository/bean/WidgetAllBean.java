/*
 * Pairs a required title with a list of DesktopWidgetBean items, both read-only after
 * construction; the list may be null.
 */
package com.dalriria.wallpaper.repository.bean;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class WidgetAllBean {
    private final String title;
    private final List<DesktopWidgetBean> list;

    public WidgetAllBean(String title, List<DesktopWidgetBean> list) {
        Objects.requireNonNull(title, "title");
        this.title = title;
        this.list = list;
    }

    public WidgetAllBean(String title, List list, int mask, DefaultConstructorMarker constructor) {
        // Bit 2 marks the list, the second argument, as omitted and sets it to null; the title is
        // never defaulted.
        this(title, (mask & 0b10) != 0 ? null : list);
    }

    public final List<DesktopWidgetBean> getList() {
        return list;
    }

    public final String getTitle() {
        return title;
    }
}
