/*
 * Room entity for the WIDGET_COUNTDOWN table describing a countdown desktop widget. It holds the
 * same token, id, scale type, images, text colour and font as the calendar bean, plus a trigger
 * time and an event name. It implements WidgetBean for the shared image and id accessors, and
 * gives its style, time and name values their own setters. token and scaleType are fixed after
 * construction; every other value can be replaced.
 */
package com.dalriria.wallpaper.repository.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import shared.ColorType;
import shared.FontType;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

@Entity(tableName = WidgetBeanKt.WIDGET_COUNTDOWN)
public final class WidgetCountdownBean implements WidgetBean {
    private final String token;
    @PrimaryKey(autoGenerate = true)
    private long id;
    private final int scaleType;
    private String bgImg;
    private String coverPic;
    private Integer textColor;
    private ColorType colorType;
    private String textFont;
    private FontType fontType;
    /**
     * A nullable Long, so a countdown can exist with no time set; check for null before unboxing.
     */
    private Long triggerTime;
    private String eventName;

    /**
     * Room builds the bean through this constructor, and so do the two below, whose last
     * argument is not read.
     */
    public WidgetCountdownBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, ColorType colorType, String textFont, FontType fontType, Long triggerTime, String eventName) {
        // token is the only argument checked; triggerTime and eventName may be null.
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
        this.triggerTime = triggerTime;
        this.eventName = eventName;
    }

    public WidgetCountdownBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, ColorType colorType, String textFont, FontType fontType, Long triggerTime, String eventName,
            int mask, DefaultConstructorMarker constructor) {
        // Bits 8 to 256 clear the images and the style values as in the calendar bean; bit 512
        // clears triggerTime and bit 1024 clears eventName. For example, mask 0b11000000000 (1536)
        // keeps the style but drops both the time and the name.
        this(token, id, scaleType, (mask & 0b1000) != 0 ? null : bgImg, (mask & 0b10000) != 0 ? null : coverPic,
                (mask & 0b100000) != 0 ? null : textColor, (mask & 0b1000000) != 0 ? null : colorType,
                (mask & 0b10000000) != 0 ? null : textFont, (mask & 0b100000000) != 0 ? null : fontType,
                (mask & 0b1000000000) != 0 ? null : triggerTime, (mask & 0b10000000000) != 0 ? null : eventName,
                null);
    }

    public WidgetCountdownBean(String token, long id, int scaleType, String bgImg, String coverPic,
            Integer textColor, ColorType colorType, String textFont, FontType fontType, Long triggerTime, String eventName,
            DefaultConstructorMarker constructor) {
        // Passes every argument on unchanged; the marker is not read.
        this(token, id, scaleType, bgImg, coverPic, textColor, colorType, textFont, fontType, triggerTime,
                eventName);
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

    public final String getEventName() {
        return eventName;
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

    public final Long getTriggerTime() {
        return triggerTime;
    }

    @Override
    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    @Override
    public void setCoverPic(String coverPic) {
        this.coverPic = coverPic;
    }

    public final void setEventName(String eventName) {
        this.eventName = eventName;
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

    public final void setTriggerTime(Long triggerTime) {
        this.triggerTime = triggerTime;
    }
}
