/*
 * Carries one ranked wallpaper entry, read by Gson using the SerializedName keys and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must agree on field order,
 * and the Transient flags are skipped by both Gson and the parcel, so rebuilt objects hold false
 * and null for them.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RankBean(
        @SerializedName("coll_count")
        var collCount: Int=0,
        override val id: Long = 0,

        @Transient
        override var isCollect: Boolean =false,
        @Transient
        override var isSelect: Boolean? =null,

        val type:Int,
        val url:String?=null,
        @SerializedName("fee_type")
        val feeType:String?=null,
        @SerializedName("url_preview")
        var urlPreview:String?=null,

        val tag:String?=null,
        val tags:String?=null,
        val title:String?=null,

        val image:String?=null,
        @SerializedName("comment_count")
        val commentCount:Int=0,
        val author:String?=null,

        val price:String?=null,

        val qid:String?=null,


        ):WallpaperBean {

        /**
         * A Parcel has no keys, so values are read back purely by position: collCount, id, type,
         * ten strings, then commentCount.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeInt(collCount)
                out.writeLong(id)
                out.writeInt(type)
                // writeString accepts null, so a missing string still keeps its slot.
                for (text in arrayOf(url, feeType, urlPreview, tag, tags, title, image, author, price, qid)) out.writeString(text)
                out.writeInt(commentCount)
        }

        override fun describeContents() = 0

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<RankBean> {
                        // Kotlin evaluates arguments in the order they appear at the call site, so
                        // these named reads follow the write order even with commentCount placed
                        // last.
                        override fun createFromParcel(p: Parcel) = RankBean(p.readInt(), p.readLong(), type = p.readInt(),
                                url = p.readString(), feeType = p.readString(), urlPreview = p.readString(), tag = p.readString(),
                                tags = p.readString(), title = p.readString(), image = p.readString(), author = p.readString(),
                                price = p.readString(), qid = p.readString(), commentCount = p.readInt())

                        override fun newArray(size: Int) = arrayOfNulls<RankBean>(size)
                }
        }
}
