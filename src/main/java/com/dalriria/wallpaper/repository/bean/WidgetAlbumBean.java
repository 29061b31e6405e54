/*
 * Room entity for the WIDGET_ALBUM table holding an album desktop widget: its token, generated id,
 * scale type, background and cover images, image list, a duration and a current position. It
 * implements WidgetBean, so code that handles widgets in general can read and set the shared
 * fields, while the list, duration and position have their own accessors. Only token and scaleType
 * are fixed after construction; every other value can change.
 */
package com.dalriria.wallpaper.repository.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

@Entity(tableName = WidgetBeanKt.WIDGET_ALBUM)
public final class WidgetAlbumBean implements WidgetBean {
    private final String token;
    @PrimaryKey(autoGenerate = true)
    private long id;
    private final int scaleType;
    private String bgImg;
    private String coverPic;
    private List<ImgBean> imgList;
    private Integer duration;
    /**
     * Starts at 0 when the mask defaults it, and otherwise changes only through setCurrentPos.
     */
    private int currentPos;

    /**
     * Room builds the bean through this constructor, and the two below pass on to it.
     */
    public WidgetAlbumBean(String token, long id, int scaleType, String bgImg, String coverPic,
            List<ImgBean> imgList, Integer duration, int currentPos) {
        // Only token is checked; every other reference may be null.
        Objects.requireNonNull(token, "token");
        this.token = token;
        this.id = id;
        this.scaleType = scaleType;
        this.bgImg = bgImg;
        this.coverPic = coverPic;
        this.imgList = imgList;
        this.duration = duration;
        this.currentPos = currentPos;
    }

    public WidgetAlbumBean(String token, long id, int scaleType, String bgImg, String coverPic, List imgList,
            Integer duration, int currentPos, int mask, DefaultConstructorMarker constructor) {
        // token, id and scaleType have no default and always pass through. Bit 8 clears bgImg, 16
        // coverPic, 32 imgList and 64 duration, and bit 128 sets currentPos to 0. For example,
        // mask 0b11000000 (192) nulls duration and resets currentPos.
        this(token, id, scaleType, (mask & 0b1000) != 0 ? null : bgImg, (mask & 0b10000) != 0 ? null : coverPic,
                (mask & 0b100000) != 0 ? null : imgList, (mask & 0b1000000) != 0 ? null : duration,
                (mask & 0b10000000) != 0 ? 0 : currentPos, null);
    }

    public WidgetAlbumBean(String token, long id, int scaleType, String bgImg, String coverPic, List imgList,
            Integer duration, int currentPos, DefaultConstructorMarker constructor) {
        // The last argument is not read, and this constructor only passes on to the first one.
        this(token, id, scaleType, bgImg, coverPic, imgList, duration, currentPos);
    }

    @Override
    public String getBgImg() {
        return bgImg;
    }

    @Override
    public String getCoverPic() {
        return coverPic;
    }

    public final int getCurrentPos() {
        return currentPos;
    }

    public final Integer getDuration() {
        return duration;
    }

    @Override
    public long getId() {
        return id;
    }

    public final List<ImgBean> getImgList() {
        return imgList;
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

    public final void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    public final void setDuration(Integer duration) {
        this.duration = duration;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    public final void setImgList(List<ImgBean> imgList) {
        this.imgList = imgList;
    }
}
