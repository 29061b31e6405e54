/*
 * Table names for the browse-history entities; VIDEO_BROWSE names the VideoBrowseWallpaper table.
 */
package com.dalriria.wallpaper.repository.bean;

public final class WallpaperBeanKt {
    public static final String IMG_BROWSE = "IMG_BROWSE";
    public static final String IMG_HORIZON_BROWSE = "IMG_HORIZON_BROWSE";
    public static final String VIDEO_BROWSE = "VIDEO_BROWSE";
}
