/*
 * Holds a category tag that Gson parses from JSON and that is passed between Android components as
 * a Parcel. The @SerializedName field annotations map JSON keys such as hot_tag and old_id onto
 * properties with different names. Each class's CREATOR rebuilds an instance by reading the Parcel
 * in exactly the order its writeToParcel wrote it. The outer class hands each list entry to the
 * nested class's methods, so any field change must be made on both sides and in the same position.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WallpaperHorizonTagBean(
    val category: String,
    @field:SerializedName("show_name")
    val showName: String? = null,
    val position: Int = 0,
    @field:SerializedName("hot_tag")
    val secondCategory: ArrayList<SecondCategory>? = null,
    val icon: String? = null,
    @field:SerializedName("old_id")
    val id: String? = null,
) : Parcelable {
    data class SecondCategory(
        val tag: String? = null,
        val icon: String? = null,
        @field:SerializedName("show_tag")
        val showTag: String? = null,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<SecondCategory> {
            override fun createFromParcel(parcel: Parcel): SecondCategory {
                val tag = parcel.readString()
                val icon = parcel.readString()
                val showTag = parcel.readString()
                return SecondCategory(tag, icon, showTag)
            }

            override fun newArray(size: Int): Array<SecondCategory?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes tag, icon and showTag in the order createFromParcel reads them, so each entry
         * takes up three strings in the parent's Parcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tag)
            parcel.writeString(icon)
            parcel.writeString(showTag)
        }
    }

    companion object CREATOR : Parcelable.Creator<WallpaperHorizonTagBean> {
        override fun createFromParcel(parcel: Parcel): WallpaperHorizonTagBean {
            val category = parcel.readString()!!
            val showName = parcel.readString()
            val position = parcel.readInt()
            // A 0 marks a null list, which keeps null and empty lists distinct: null reads back as
            // null, and empty reads back as a list of size 0.
            val hasList = parcel.readInt() != 0
            val secondCategory: ArrayList<SecondCategory>? = if (!hasList) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<SecondCategory>(size).apply {
                    repeat(size) {
                        // Each entry consumes its three strings here, so icon and id can only be
                        // read after the whole list.
                        add(SecondCategory.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val icon = parcel.readString()
            val id = parcel.readString()
            return WallpaperHorizonTagBean(
                category,
                showName,
                position,
                secondCategory,
                icon,
                id
            )
        }

        override fun newArray(size: Int): Array<WallpaperHorizonTagBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(category)
        parcel.writeString(showName)
        parcel.writeInt(position)
        // For two entries this writes 1, then 2, then six strings; for a null list it writes only
        // 0 and no size.
        secondCategory.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { second ->
                    second.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(icon)
        parcel.writeString(id)
    }
}
