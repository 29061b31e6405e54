/*
 * Fields shared by the widget beans, so code can read or replace their images and id without
 * knowing the widget type.
 */
package com.dalriria.wallpaper.repository.bean;

public interface WidgetBean {
    String getBgImg();

    String getCoverPic();

    long getId();

    int getScaleType();

    String getToken();

    void setBgImg(String bgImg);

    void setCoverPic(String coverPic);

    void setId(long id);
}
