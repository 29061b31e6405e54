package com.dalriria.wallpaper.repository.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The type Search video wallpaper bean.
 */
public final class SearchVideoWallpaperBean {

    /**
     * Instantiates a new Search video wallpaper bean.
     *
     * @param wallpaper the wallpaper
     */
    public SearchVideoWallpaperBean(Paged<VideoWallpaperBean> wallpaper) {
        super();
        this.wallpaper = wallpaper;
    }

    /**
     * Gets wallpaper.
     *
     * @return the wallpaper
     */
    public final Paged<VideoWallpaperBean> getWallpaper() {
        return this.wallpaper;
    }




    /**
     * The key is "live_list", not the field name. The image counterpart uses "static_list" for a
     * field with the same name.
     */
    @SerializedName("live_list")
    private final Paged<VideoWallpaperBean> wallpaper;


}
