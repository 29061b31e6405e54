package com.dalriria.wallpaper.db;

import androidx.room.TypeConverter;

import com.dalriria.wallpaper.repository.bean.ImgBean;
import com.dalriria.wallpaper.repository.bean.ImgHorizonWallpaperBean;
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean;
import com.dalriria.wallpaper.repository.bean.TodoBean;
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import shared.ColorType;
import shared.FontType;

/** The columns that are not plain values: lists and wallpapers as JSON, colour and font by index. */
public final class Converters {
    private static final Gson GSON = new Gson();

    @TypeConverter
    public static String fromImgList(List<ImgBean> list) {
        // Gson writes a null list as the text null, and reading a null string gives back null.
        return GSON.toJson(list);
    }

    @TypeConverter
    public static List<ImgBean> toImgList(String json) {
        // The anonymous TypeToken subclass keeps the element type that erasure drops, so Gson
        // builds ImgBean items rather than maps.
        return GSON.fromJson(json, new TypeToken<List<ImgBean>>() {}.getType());
    }

    @TypeConverter
    public static String fromTodoList(List<TodoBean> list) {
        return GSON.toJson(list);
    }

    @TypeConverter
    public static List<TodoBean> toTodoList(String json) {
        return GSON.fromJson(json, new TypeToken<List<TodoBean>>() {}.getType());
    }

    @TypeConverter
    public static String fromVideo(VideoWallpaperBean bean) {
        return GSON.toJson(bean);
    }

    @TypeConverter
    public static VideoWallpaperBean toVideo(String json) {
        return GSON.fromJson(json, VideoWallpaperBean.class);
    }

    @TypeConverter
    public static String fromImg(ImgWallpaperBean bean) {
        return GSON.toJson(bean);
    }

    @TypeConverter
    public static ImgWallpaperBean toImg(String json) {
        return GSON.fromJson(json, ImgWallpaperBean.class);
    }

    @TypeConverter
    public static String fromHorizon(ImgHorizonWallpaperBean bean) {
        return GSON.toJson(bean);
    }

    @TypeConverter
    public static ImgHorizonWallpaperBean toHorizon(String json) {
        return GSON.fromJson(json, ImgHorizonWallpaperBean.class);
    }

    @TypeConverter
    public static Integer fromColor(ColorType type) {
        // Null passes through both ways, so a null column stays null rather than becoming a
        // number.
        return type == null ? null : type.value;
    }

    @TypeConverter
    public static ColorType toColor(Integer value) {
        // A new ColorType is built from the stored number on each read.
        return value == null ? null : new ColorType(value);
    }

    @TypeConverter
    public static Integer fromFont(FontType type) {
        return type == null ? null : type.value;
    }

    @TypeConverter
    public static FontType toFont(Integer value) {
        return value == null ? null : new FontType(value);
    }
}
