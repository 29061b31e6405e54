package com.dalriria.wallpaper.repository.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Lock wallpaper bean.
 */
public final class LockWallpaperBean {

    /**
     * Instantiates a new Lock wallpaper bean.
     */
    public LockWallpaperBean() {
        // Mask 7 sets bits 1, 2 and 4, so id, image and url are all null.
        this(null, null, null, 7, null);
    }

    /**
     * Instantiates a new Lock wallpaper bean.
     *
     * @param id    the id
     * @param image the image
     * @param url   the url
     */
    public LockWallpaperBean(String id, String image, String url) {

        this.id = id;
        this.image = image;
        this.url = url;
    }

    /**
     * Instantiates a new Lock wallpaper bean, using null for the arguments flagged in {@code mask}.
     */
    public LockWallpaperBean(String id, String image, String url, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 map to id, image and url. The marker is never read.
        this(
                ((mask & 1) != 0)?null:id,
                ((mask & 2) != 0)?null:image,
        ((mask & 4) != 0)?null:url);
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
     * Gets image.
     *
     * @return the image
     */
    public final String getImage() {
        return this.image;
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
    private final String image;
    private final String url;
}
