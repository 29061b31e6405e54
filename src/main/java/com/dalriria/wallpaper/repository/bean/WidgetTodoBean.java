package com.dalriria.wallpaper.repository.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import shared.ColorType;
import shared.FontType;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Entity(tableName = WidgetBeanKt.WIDGET_TODO)
public final class WidgetTodoBean implements WidgetBean {

    private ColorType colorType;
    private String bgImg;
    private String coverPic;
    private FontType fontType;
    @PrimaryKey(autoGenerate = true)
    private long id;
    private final String token;
    private Integer textColor;
    private final int scaleType;
    private String textFont;
    private List<TodoBean> todoList;

    public final ColorType getColorType() {
        return this.colorType;
    }

    public final FontType getFontType() {
        return this.fontType;
    }

    public final void setColorType(ColorType colorType) {
        this.colorType = colorType;
    }

    public final void setFontType(FontType fontType) {
        this.fontType = fontType;
    }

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

    public final Integer getTextColor() {
        return this.textColor;
    }

    public final String getTextFont() {
        return this.textFont;
    }

    /**
     * Returns the stored list reference itself. setTodoList stores whatever reference it is given.
     */
    public final List<TodoBean> getTodoList() {
        return this.todoList;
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

    public final void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public final void setTextFont(String textFont) {
        this.textFont = textFont;
    }

    public final void setTodoList(List<TodoBean> todoList) {
        this.todoList = todoList;
    }

    public WidgetTodoBean(String token, long id, int scaleType, String bgImg, String coverPic, Integer textColor, ColorType colorType, String textFont, FontType fontType, List<TodoBean> todoList) {
        this.token = token;
        this.id = id;
        this.scaleType = scaleType;
        this.bgImg = bgImg;
        this.coverPic = coverPic;
        this.textColor = textColor;
        this.colorType = colorType;
        this.textFont = textFont;
        this.fontType = fontType;
        this.todoList = todoList;
    }

    // Each set bit in mask selects the default value for the matching argument.
    public WidgetTodoBean(String token, long id, int scaleType, String bgImg, String coverPic, Integer textColor, ColorType colorType, String textFont, FontType fontType, List todoList, int mask, DefaultConstructorMarker marker) {
        this(token, id, scaleType, (mask & 8) != 0 ? null : bgImg, (mask & 16) != 0 ? null : coverPic, (mask & 32) != 0 ? null : textColor, (mask & 64) != 0 ? null : colorType, (mask & 128) != 0 ? null : textFont, (mask & 256) != 0 ? null : fontType, (mask & 512) != 0 ? null : todoList, null);
    }

    public WidgetTodoBean(String token, long id, int scaleType, String bgImg, String coverPic, Integer textColor, ColorType colorType, String textFont, FontType fontType, List todoList, DefaultConstructorMarker marker) {
        this(token, id, scaleType, bgImg, coverPic, textColor, colorType, textFont, fontType, todoList);
    }
}
