/*
 * Gson fills it from the server's JSON, with the counts under snake_case keys, and it crosses
 * screens as a Parcel written by hand. writeToParcel and CREATOR must keep the same nine values in
 * the same order. isSelect is neither parcelled nor serialized, so it comes back null.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A video wallpaper: the video's url, its cover image and its author. */
data class VideoWallpaperBean(
    override val id: Long = 0,
    val title: String? = null,
    val tag: String? = null,
    val url: String? = null,
    val image: String? = null,
    val qid: String? = null,
    @SerializedName("coll_count") var collCount: Int = 0,
    @SerializedName("down_count") val downCount: Int = 0,
    override var isCollect: Boolean = false,
    @Transient override var isSelect: Boolean? = null
) : WallpaperBean, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(title)
        out.writeString(tag)
        out.writeString(url)
        out.writeString(image)
        out.writeString(qid)
        out.writeInt(collCount)
        out.writeInt(downCount)
        // The flag travels as an int, 1 or 0, and reads back true for any non-zero value.
        out.writeInt(if (isCollect) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoWallpaperBean> {
            // Reads positionally, in the order written; isSelect takes its default null.
            override fun createFromParcel(p: Parcel) = VideoWallpaperBean(
                p.readLong(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(),
                p.readInt(), p.readInt(), p.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<VideoWallpaperBean>(size)
        }
    }
}
