/*
 * Wraps a single PagedAny as wallpaper, rejecting null at construction and exposing it read-only.
 */
package com.dalriria.wallpaper.repository.bean;

import java.util.Objects;

public final class UserVideoWallpaperBean {
    private final PagedAny wallpaper;

    public UserVideoWallpaperBean(PagedAny wallpaper) {
        Objects.requireNonNull(wallpaper, "wallpaper");
        this.wallpaper = wallpaper;
    }

    public final PagedAny getWallpaper() {
        return this.wallpaper;
    }
}
