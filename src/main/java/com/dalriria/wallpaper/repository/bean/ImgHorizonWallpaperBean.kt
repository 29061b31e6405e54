/*
 * Holds one wallpaper record parsed from JSON by Gson and passes it between Android components
 * through a Parcel. writeToParcel writes every constructor field in declaration order, and
 * Creator.createFromParcel reads them back positionally in that same order. Because of this, a
 * field added or moved must change in both places together. Each of the two nullable Booleans is
 * written as a 0/1 presence int followed by its value.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ImgHorizonWallpaperBean(
    val category: String? = null, // 分类
    @SerializedName("class_id") @Transient
    val classId: String? = null, // 分类id
    @SerializedName("create_time") @Transient
    val createTime: String? = null, // 创建时间
    override val id: Long = 0L,
    override var isCollect: Boolean = false,
    @SerializedName("live_ids") @Transient val liveIds: String? = null,
    @SerializedName("live_open") @Transient val liveOpen: Boolean? = null,
    @Transient val newest: String? = null,
    @Transient val position: String? = null, // 位置
    val status: String? = null, // 状态
    val tag: String? = null, // 标签
    val url: String? = null,
    @SerializedName("url_ali") val urlAli: String? = null,
    @SerializedName("url_hw") val urlHw: String? = null,
    @SerializedName("url_qh") val urlQh: String? = null,
    @Transient override var isSelect: Boolean? = null,
) : WallpaperBean, Parcelable {

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(category)
        out.writeString(classId)
        out.writeString(createTime)
        out.writeLong(id)
        out.writeInt(if (isCollect) 1 else 0)
        out.writeString(liveIds)
        // For example, null writes just 0, true writes 1 then 1, and false writes 1 then 0.
        if (liveOpen == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (liveOpen) 1 else 0)
        }
        out.writeString(newest)
        out.writeString(position)
        out.writeString(status)
        out.writeString(tag)
        out.writeString(url)
        out.writeString(urlAli)
        out.writeString(urlHw)
        out.writeString(urlQh)
        if (isSelect == null) out.writeInt(0) else {
            out.writeInt(1)
            // The !! is needed because isSelect is a var, which Kotlin will not smart-cast; the
            // null check above already guards it.
            out.writeInt(if (isSelect!!) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ImgHorizonWallpaperBean> {
        override fun createFromParcel(`in`: Parcel): ImgHorizonWallpaperBean {
            // Each read must match its write above in order, since a single mismatch shifts every
            // later field.
            return ImgHorizonWallpaperBean(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readLong(),
                `in`.readInt() != 0,
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ImgHorizonWallpaperBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgHorizonWallpaperBean> = Creator()
    }
}
