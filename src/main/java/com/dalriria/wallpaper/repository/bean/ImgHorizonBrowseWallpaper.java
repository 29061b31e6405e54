package com.dalriria.wallpaper.repository.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Img horizon browse wallpaper.
 */
@Entity(tableName = WallpaperBeanKt.IMG_HORIZON_BROWSE, primaryKeys = {"token", "wid"})
public final class ImgHorizonBrowseWallpaper {

    /**
     * Instantiates a new Img horizon browse wallpaper.
     *
     * @param token      the token
     * @param wallpaper  the wallpaper
     * @param createTime the create time
     * @param wid        the wid
     */
    public ImgHorizonBrowseWallpaper(String token, ImgHorizonWallpaperBean wallpaper, long createTime, long wid) {
        super();
        this.token = token;
        this.wallpaper = wallpaper;
        this.createTime = createTime;
        this.wid = wid;
    }

    /**
     * Instantiates a new Img horizon browse wallpaper, using the current time and the wallpaper id
     * for the arguments flagged in {@code mask}.
     *
     * @param token      the token
     * @param wallpaper  the wallpaper
     * @param createTime the create time
     * @param wid        the wid
     */
    public ImgHorizonBrowseWallpaper(String token, ImgHorizonWallpaperBean wallpaper, long createTime, long wid, int mask, DefaultConstructorMarker marker) {
        // Bit 4 takes System.currentTimeMillis() at construction. Bit 8 takes wid from
        // wallpaper.getId(), which throws NullPointerException when wallpaper is null. Bits 1 and
        // 2 are never checked, so token and wallpaper pass through unchanged.
        this(token, wallpaper,
                ((mask & 4) != 0)?System.currentTimeMillis():createTime,
                ((mask & 8) != 0)?wallpaper.getId():wid);
    }

    /**
     * Gets wallpaper.
     *
     * @return the wallpaper
     */
    public final ImgHorizonWallpaperBean getWallpaper() {
        return this.wallpaper;
    }

    /**
     * wid is independent of the wallpaper's id unless bit 8 was set when the object was built.
     */
    private final ImgHorizonWallpaperBean wallpaper;
    @NonNull
    private final String token;
    private final long wid;
    private final long createTime;


    /**
     * Gets token.
     *
     * @return the token
     */
    public final String getToken() {
        return this.token;
    }



    /**
     * Gets wid.
     *
     * @return the wid
     */
    public final long getWid() {
        return this.wid;
    }



    /**
     * Gets create time.
     *
     * @return the create time
     */
    public final long getCreateTime() {
        return this.createTime;
    }


}
