/*
 * Describes one image wallpaper that Gson reads from JSON and that Android passes between
 * components as a Parcelable. Gson maps the snake_case keys named in @SerializedName and, with
 * default settings, skips fields marked @Transient. writeToParcel writes the properties in
 * constructor order, and Creator.createFromParcel reads them back by position, so the two lists
 * must keep the same order and types.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImgWallpaperBean(
    @Transient val category: String? = null,
    @SerializedName("coll_count") var collCount: Int = 0,
    @SerializedName("coll_count_dida") @Transient val collCountDida: Int? = null,
    @SerializedName("create_time") @Transient val createTime: String? = null,
    @SerializedName("down_count") val downCount: Int = 0,
    @SerializedName("file_size") @Transient val fileSize: String? = null,
    override val id: Long = 0,
    override var isCollect: Boolean = false,
    @Transient val resolution: String? = null,
    val tag: String? = null,
    val title: String? = null,
    val url: String? = null,
    @Transient override var isSelect: Boolean? = null
) : WallpaperBean, Parcelable {

    /**
     * Strings go through writeString, which accepts null. Nullable Int and Boolean values need a
     * flag int written before them.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category)
        out.writeInt(collCount)
        // Nullable values are preceded by a presence flag
        if (collCountDida == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(collCountDida)
        }
        out.writeString(createTime)
        out.writeInt(downCount)
        out.writeString(fileSize)
        out.writeLong(id)
        out.writeInt(if (isCollect) 1 else 0)
        out.writeString(resolution)
        out.writeString(tag)
        out.writeString(title)
        out.writeString(url)
        // The property is a var, so Kotlin cannot smart-cast it. Copying it into a local val lets
        // the null check narrow it to Boolean.
        val isSelect = this.isSelect
        if (isSelect == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isSelect) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ImgWallpaperBean> {
        override fun createFromParcel(parcel: Parcel): ImgWallpaperBean {
            // Arguments are read in the order writeToParcel wrote them. For a flagged field, a 0
            // flag gives null and nothing more is read; a written 1 then 7 rebuilds collCountDida
            // as 7.
            return ImgWallpaperBean(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 }
            )
        }

        override fun newArray(size: Int): Array<ImgWallpaperBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgWallpaperBean> = Creator()
    }
}
