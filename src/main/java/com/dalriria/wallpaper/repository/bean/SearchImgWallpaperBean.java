package com.dalriria.wallpaper.repository.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The type Search img wallpaper bean.
 */
public final class SearchImgWallpaperBean {

    /**
     * Instantiates a new Search img wallpaper bean.
     *
     * @param wallpaper the wallpaper
     */
    public SearchImgWallpaperBean(Paged<ImgWallpaperBean> wallpaper) {
        super();
        this.wallpaper = wallpaper;
    }

    /**
     * Gets wallpaper.
     *
     * @return the wallpaper
     */
    public final Paged<ImgWallpaperBean> getWallpaper() {
        return this.wallpaper;
    }




    /**
     * The key is "static_list", not the field name. The video counterpart uses "live_list" for a
     * field with the same name.
     */
    @SerializedName("static_list")
    private final Paged<ImgWallpaperBean> wallpaper;


}
