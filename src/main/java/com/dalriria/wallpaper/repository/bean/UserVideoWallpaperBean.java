package com.dalriria.wallpaper.repository.bean;

import s9.d_2;

/**
 * Wraps one PagedAny, and the reference cannot change after construction.
 */
public final class UserVideoWallpaperBean {
    private final PagedAny wallpaper;

    public UserVideoWallpaperBean(PagedAny wallpaper) {
        d_2.k(wallpaper, "wallpaper");
        this.wallpaper = wallpaper;
    }

    public final PagedAny getWallpaper() {
        return this.wallpaper;
    }
}
