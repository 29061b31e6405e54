package com.dalriria.wallpaper.repository.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Buy wallpaper bean.
 */
public final class BuyWallpaperBean {

    /**
     * Instantiates a new Buy wallpaper bean.
     */
    public BuyWallpaperBean() {
        // Mask 3 sets bits 1 and 2, so both id and url are null.
        this(null, null, 3, null);
    }

    /**
     * Instantiates a new Buy wallpaper bean.
     *
     * @param id  the id
     * @param url the url
     */
    public BuyWallpaperBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    /**
     * Instantiates a new Buy wallpaper bean, using null for the arguments flagged in {@code mask}.
     */
    public BuyWallpaperBean(String id, String url, int mask, DefaultConstructorMarker marker) {
        // Bit 1 nulls id and bit 2 nulls url. The marker argument is never read.
        this(
                ((mask & 1) != 0)? null : id,
                ((mask & 2) != 0)? null : url);
    }


    /**
     * Gets id.
     *
     * @return the id
     */
    public final String getId() {
        return this.id;
    }



    /**
     * Gets url.
     *
     * @return the url
     */
    public final String getUrl() {
        return this.url;
    }

    private final String id;
    private final String url;

}
