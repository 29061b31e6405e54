/*
 * Implements WidgetBean with just the shared fields: token, id, scale type and two images. It
 * carries no table annotation. Its full constructor is private, so other code builds it through
 * the two public constructors, and the mask constructor can default every field.
 */
package com.dalriria.wallpaper.repository.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

public final class WidgetEmpty implements WidgetBean {
    private final String token;
    private long id;
    private final int scaleType;
    private String bgImg;
    private String coverPic;

    private WidgetEmpty(String token, long id, int scaleType, String bgImg, String coverPic) {
        Objects.requireNonNull(token, "token");
        this.token = token;
        this.id = id;
        this.scaleType = scaleType;
        this.bgImg = bgImg;
        this.coverPic = coverPic;
    }

    public WidgetEmpty(String token, long id, int scaleType, String bgImg, String coverPic, int mask,
            DefaultConstructorMarker constructor) {
        // Unlike the entity beans, even token, id and scaleType can be defaulted here. Bit 1 gives
        // an empty token, which still passes the null check; bit 2 gives id 0, bit 4 gives
        // scaleType 0, and bits 8 and 16 give null images. Mask 31 defaults all five.
        this((mask & 0b1) != 0 ? "" : token, (mask & 0b10) != 0 ? 0L : id, (mask & 0b100) != 0 ? 0 : scaleType,
                (mask & 0b1000) != 0 ? null : bgImg, (mask & 0b10000) != 0 ? null : coverPic, null);
    }

    public WidgetEmpty(String token, long id, int scaleType, String bgImg, String coverPic, DefaultConstructorMarker constructor) {
        // Gives callers a way to reach the private constructor; the marker is not read.
        this(token, id, scaleType, bgImg, coverPic);
    }

    @Override
    public String getBgImg() {
        return bgImg;
    }

    @Override
    public String getCoverPic() {
        return coverPic;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int getScaleType() {
        return scaleType;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    @Override
    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }
}
