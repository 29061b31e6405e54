package com.dalriria.wallpaper.repository.bean;

import d9.u_2;
import d9.x_2;

import ra.g_2;

import s9.d_2;

/**
 * token and scaleType are final, and the remaining fields have setters and may be null.
 */
public final class WidgetCalendarBean implements WidgetBean {
    private final String token;
    private long id;
    private final int scaleType;
    private String bgImg;
    private String coverPic;
    private Integer textColor;
    private u_2 colorType;
    private String textFont;
    private x_2 fontType;

    /**
     * Private, so it is reached only through the two public constructors below, whose last
     * argument is not read.
     */
    private WidgetCalendarBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, u_2 colorType, String textFont, x_2 fontType) {
        d_2.k(token, "token");
        this.token = token;
        this.id = id;
        this.scaleType = scaleType;
        this.bgImg = bgImg;
        this.coverPic = coverPic;
        this.textColor = textColor;
        this.colorType = colorType;
        this.textFont = textFont;
        this.fontType = fontType;
    }

    public WidgetCalendarBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, u_2 colorType, String textFont, x_2 fontType, int mask, g_2 constructor) {
        // Bits 1, 2 and 4 are never tested, so token, id and scaleType always pass through. Bits 8
        // to 256 follow the remaining parameters in order, bgImg through fontType, and each set
        // bit turns its argument null. For example, mask 0b110000000 = 384 clears textFont and
        // fontType.
        this(token, id, scaleType, (mask & 0b1000) != 0 ? null : bgImg, (mask & 0b10000) != 0 ? null : coverPic,
                (mask & 0b100000) != 0 ? null : textColor, (mask & 0b1000000) != 0 ? null : colorType,
                (mask & 0b10000000) != 0 ? null : textFont, (mask & 0b100000000) != 0 ? null : fontType, null);
    }

    public WidgetCalendarBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, u_2 colorType, String textFont, x_2 fontType, g_2 constructor) {
        this(token, id, scaleType, bgImg, coverPic, textColor, colorType, textFont, fontType);
    }

    /**
     * textColor and colorType, and likewise textFont and fontType, are stored separately. Nothing
     * here keeps either pair consistent.
     */
    public final u_2 getColorType_uDHYP0A() {
        return colorType;
    }

    public final x_2 getFontType_QWdbZHY() {
        return fontType;
    }

    public final void setColorType_LysseUg(u_2 colorType) {
        this.colorType = colorType;
    }

    public final void setFontType_k5lz_l0(x_2 fontType) {
        this.fontType = fontType;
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
    public int getScaleType_Y1D6cLc() {
        return scaleType;
    }

    public final Integer getTextColor() {
        return textColor;
    }

    public final String getTextFont() {
        return textFont;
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

    public final void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public final void setTextFont(String textFont) {
        this.textFont = textFont;
    }
}
