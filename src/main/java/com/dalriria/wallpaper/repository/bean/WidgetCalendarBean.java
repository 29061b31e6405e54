/*
 * Room entity for the WIDGET_CALENDAR table holding a calendar desktop widget's settings: the
 * token, generated id, scale type, background and cover images, a text colour with its ColorType,
 * and a text font with its FontType. Through WidgetBean it shares image and id handling with the
 * other widgets, while the colour and font pairs have their own getters and setters. Only token
 * and scaleType are fixed after construction.
 */
package com.dalriria.wallpaper.repository.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import shared.ColorType;
import shared.FontType;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

@Entity(tableName = WidgetBeanKt.WIDGET_CALENDAR)
public final class WidgetCalendarBean implements WidgetBean {
    private final String token;
    @PrimaryKey(autoGenerate = true)
    private long id;
    private final int scaleType;
    private String bgImg;
    private String coverPic;
    /**
     * textColor and colorType are stored side by side but set independently, and nothing here
     * keeps them in step; the same holds for textFont and fontType.
     */
    private Integer textColor;
    private ColorType colorType;
    private String textFont;
    private FontType fontType;

    /**
     * Room builds the bean through this constructor, and so do the two below, whose last
     * argument is not read.
     */
    public WidgetCalendarBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, ColorType colorType, String textFont, FontType fontType) {
        // Only token is checked for null; the other references are accepted as null.
        Objects.requireNonNull(token, "token");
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
            Integer textColor, ColorType colorType, String textFont, FontType fontType, int mask, DefaultConstructorMarker constructor) {
        // The first three arguments always pass through. Bits 8 to 256 null bgImg, coverPic,
        // textColor, colorType, textFont and fontType in that order. For example, mask 0b111100000
        // (480) keeps both images and clears all four style values.
        this(token, id, scaleType, (mask & 0b1000) != 0 ? null : bgImg, (mask & 0b10000) != 0 ? null : coverPic,
                (mask & 0b100000) != 0 ? null : textColor, (mask & 0b1000000) != 0 ? null : colorType,
                (mask & 0b10000000) != 0 ? null : textFont, (mask & 0b100000000) != 0 ? null : fontType, null);
    }

    public WidgetCalendarBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, ColorType colorType, String textFont, FontType fontType, DefaultConstructorMarker constructor) {
        this(token, id, scaleType, bgImg, coverPic, textColor, colorType, textFont, fontType);
    }

    public final ColorType getColorType() {
        return colorType;
    }

    public final FontType getFontType() {
        return fontType;
    }

    public final void setColorType(ColorType colorType) {
        this.colorType = colorType;
    }

    public final void setFontType(FontType fontType) {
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
    public int getScaleType() {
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
