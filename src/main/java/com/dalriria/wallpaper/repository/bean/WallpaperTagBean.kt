/*
 * Carries a wallpaper category with localized names and icons, filled from JSON by Gson and sent
 * between Android components as a Parcel. writeToParcel and CREATOR.createFromParcel form a pair
 * that must stay in step field by field. The outer type writes its scalars, then a presence flag
 * and a count for the nested list, then each SecondCategory through its own writeToParcel, then
 * the English and id fields. Because secondCategory is a var, the Parcel holds whatever list it
 * refers to at the moment of writing.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WallpaperTagBean(
    val category: String,
    @field:SerializedName("show_name")
    val showName: String? = null,
    val position: Int = 0,
    @field:SerializedName("second_category")
    var secondCategory: ArrayList<SecondCategory>? = null,
    val icon: String? = null,
    @field:SerializedName("show_name_en")
    val showNameEn: String? = null,
    @field:SerializedName("icon_en")
    val iconEn: String? = null,
    val id: String? = null,
) : Parcelable {
    data class SecondCategory(
        val name: String? = null,
        val icon: String? = null,
        @field:SerializedName("name_en")
        val showNameEn: String? = null,
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<SecondCategory> {
            override fun createFromParcel(parcel: Parcel): SecondCategory {
                // Kotlin evaluates arguments left to right, so the three reads fill name, icon and
                // showNameEn in the order writeToParcel wrote them.
                return SecondCategory(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<SecondCategory?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(icon)
            parcel.writeString(showNameEn)
        }
    }

    companion object CREATOR : Parcelable.Creator<WallpaperTagBean> {
        override fun createFromParcel(parcel: Parcel): WallpaperTagBean {
            // category is declared non-null, so !! turns a null read here into an exception
            // instead of passing it on.
            val category = parcel.readString()!!
            val showName = parcel.readString()
            val position = parcel.readInt()
            // A nonzero value means a count and then the entries follow; zero means secondCategory
            // was null and no count was written.
            val hasList = parcel.readInt() != 0
            val secondCategory = if (!hasList) null else {
                val size = parcel.readInt()
                ArrayList<SecondCategory>(size).apply {
                    repeat(size){
                        add(SecondCategory.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val icon = parcel.readString()
            // These four reads begin only after every list entry has been consumed, which matches
            // the write order.
            val showNameEn = parcel.readString()
            val iconEn = parcel.readString()
            val id = parcel.readString()
            return WallpaperTagBean(
                category, showName, position,
                secondCategory, icon, showNameEn, iconEn, id
            )
        }

        override fun newArray(size: Int): Array<WallpaperTagBean?> {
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
        // For example, an empty list writes 1 and 0 with no entries, and it reads back as an empty
        // list, not null.
        secondCategory.let {
            if(it == null){
                parcel.writeInt(0)
            }else{
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { second ->
                    second.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(icon)
        parcel.writeString(showNameEn)
        parcel.writeString(iconEn)
        parcel.writeString(id)
    }
}
