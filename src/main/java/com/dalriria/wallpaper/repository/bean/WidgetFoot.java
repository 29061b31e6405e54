package com.dalriria.wallpaper.repository.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Widget bean whose token and scale type are fixed at construction, while the id, background and
 * cover picture stay mutable.
 */
public final class WidgetFoot implements WidgetBean {

    private String bgImg;
    private String coverPic;
    private long id;
    private final String token;
    private final int scaleType;

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public String getBgImg() {
        return this.bgImg;
    }

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public String getCoverPic() {
        return this.coverPic;
    }

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public long getId() {
        return this.id;
    }

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public int getScaleType() {
        return this.scaleType;
    }

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public String getToken() {
        return this.token;
    }

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    @Override // com.dalriria.wallpaper.repository.bean.WidgetBean
    public void setId(long id) {
        this.id = id;
    }

    private WidgetFoot(String token, long id, int scaleType, String bgImg, String coverPic) {
        this.token = token;
        this.id = id;
        this.scaleType = scaleType;
        this.bgImg = bgImg;
        this.coverPic = coverPic;
    }

    // Each set bit in mask selects the default value for the matching argument.
    public WidgetFoot(String token, long id, int scaleType, String bgImg, String coverPic, int mask, DefaultConstructorMarker marker) {
        // Mask bits map to the arguments in order: 1 sets token to "", 2 sets id to 0, 4 sets
        // scaleType to 0, 8 sets bgImg to null and 16 sets coverPic to null. For example, mask 24
        // keeps token, id and scale type but clears both images.
        this((mask & 1) != 0 ? "" : token, (mask & 2) != 0 ? 0L : id, (mask & 4) != 0 ? 0 : scaleType, (mask & 8) != 0 ? null : bgImg, (mask & 16) != 0 ? null : coverPic, null);
    }

    public WidgetFoot(String token, long id, int scaleType, String bgImg, String coverPic, DefaultConstructorMarker marker) {
        // The marker only separates this public constructor from the private one, and its value is
        // never read.
        this(token, id, scaleType, bgImg, coverPic);
    }
}
