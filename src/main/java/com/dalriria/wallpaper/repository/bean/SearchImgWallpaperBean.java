package com.dalriria.wallpaper.repository.bean;

import g7.b_2;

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
    @b_2("static_list")
    private final Paged<ImgWallpaperBean> wallpaper;


}
