package com.dalriria.wallpaper.repository.bean;

public interface WallpaperBean {
    long getId();
    void setCollect(boolean isCollect);
    boolean isCollect();
    /**
     * isCollect is a primitive, but isSelect is a Boolean and may be null.
     */
    void setSelect(Boolean isSelect);
    Boolean isSelect();
}
