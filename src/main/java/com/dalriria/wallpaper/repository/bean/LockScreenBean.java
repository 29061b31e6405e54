package com.dalriria.wallpaper.repository.bean;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The type Lock screen bean.
 */
public final class LockScreenBean {

    /**
     * Instantiates a new Lock screen bean.
     */
    public LockScreenBean() {
        // Mask 7 sets bits 1, 2 and 4, so all three fields are null.
        this(null, null, null, 7, null);
    }

    /**
     * Instantiates a new Lock screen bean.
     *
     * @param wallpaperType     the wallpaper type
     * @param intervalTime      the interval time
     * @param lockWallpaperBean the lock wallpaper bean
     */
    public LockScreenBean(String wallpaperType, Integer intervalTime, LockWallpaperBean lockWallpaperBean) {
        this.wallpaperType = wallpaperType;
        // Because intervalTime is an Integer, a missing interval stays null rather than 0, and
        // unboxing it without a check throws.
        this.intervalTime = intervalTime;
        this.lockWallpaperBean = lockWallpaperBean;
    }

    /**
     * Instantiates a new Lock screen bean, using null for the arguments flagged in {@code mask}.
     */
    public LockScreenBean(String wallpaperType, Integer intervalTime, LockWallpaperBean lockWallpaperBean, int mask, DefaultConstructorMarker marker) {

        // Bits 1, 2 and 4 null the type, the interval and the wallpaper, in that order. The marker
        // is never read.
        this(((mask & 1) != 0)?null:wallpaperType,
                ((mask & 2) != 0)?null:intervalTime,
                ((mask & 4) != 0)?null:lockWallpaperBean);
    }

    /**
     * Gets wallpaper type.
     *
     * @return the wallpaper type
     */
    public final String getWallpaperType() {
        return this.wallpaperType;
    }

    /**
     * The SerializedName keys here differ from the field names, so renaming a field does not change its key.
     */
    @SerializedName("auto_lockscreen_wallpaper")
    private final String wallpaperType;
    @SerializedName("change_interval_time")
    private final Integer intervalTime;


    /**
     * Gets interval time.
     *
     * @return the interval time
     */
    public final Integer getIntervalTime() {
        return this.intervalTime;
    }


    /**
     * Gets lock wallpaper bean.
     *
     * @return the lock wallpaper bean
     */
    public final LockWallpaperBean getLockWallpaperBean() {
        return lockWallpaperBean;
    }

    @SerializedName("auto_wallpaper")
    private final LockWallpaperBean lockWallpaperBean;



}
