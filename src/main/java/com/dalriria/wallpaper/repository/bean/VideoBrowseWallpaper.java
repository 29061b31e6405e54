/*
 * Room entity for the VIDEO_BROWSE table, recording that a video wallpaper was browsed under a
 * token at a given time. Rows are keyed by the pair of token and wid, so each token has at most
 * one row per wid. The token and the wallpaper must not be null.
 */
package com.dalriria.wallpaper.repository.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

@Entity(tableName = WallpaperBeanKt.VIDEO_BROWSE, primaryKeys = {"token", "wid"})
public final class VideoBrowseWallpaper {
    @NonNull
    private final String token;
    private final VideoWallpaperBean wallpaper;
    private final long createTime;
    private final long wid;

    public VideoBrowseWallpaper(String token, VideoWallpaperBean wallpaper, long createTime, long wid) {
        Objects.requireNonNull(token, "token");
        Objects.requireNonNull(wallpaper, "wallpaper");
        this.token = token;
        this.wallpaper = wallpaper;
        this.createTime = createTime;
        this.wid = wid;
    }

    public VideoBrowseWallpaper(String token, VideoWallpaperBean wallpaper, long createTime, long wid, int mask, DefaultConstructorMarker constructor) {
        // Bit 4 replaces createTime with the current time in milliseconds, and bit 8 replaces wid
        // with the wallpaper's id. Mask 12 does both, so the row key then follows the wallpaper
        // itself.
        this(token, wallpaper, (mask & 0b100) != 0 ? System.currentTimeMillis() : createTime,
                (mask & 0b1000) != 0 ? wallpaper.getId() : wid);
    }

    public final long getCreateTime() {
        return createTime;
    }

    public final String getToken() {
        return token;
    }

    public final VideoWallpaperBean getWallpaper() {
        return wallpaper;
    }

    public final long getWid() {
        return wid;
    }
}
