/*
 * A desktop wallpaper item that Gson fills from id, image and is_use and that can be passed
 * through a Parcel. The collect and select flags are transient, so Gson skips them, but they still
 * travel through the parcel.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PcWallpaperBean(
    override val id: Long = 0,
    val image:String? = null,
    @SerializedName("is_use")
    val isUse:Long = 0,
    @Transient
    override var isCollect: Boolean = false,
    @Transient
    override var isSelect: Boolean? = null
) : WallpaperBean, Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, so any change to one must be
     * mirrored in the other.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(image)
        out.writeLong(isUse)
        // Booleans travel as ints, 1 for true and 0 for false.
        out.writeInt(if (isCollect) 1 else 0)
        // Nullable flag: presence marker followed by the value
        val select = isSelect
        if (select == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (select) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PcWallpaperBean> =
            object : Parcelable.Creator<PcWallpaperBean> {
                // Hands off to the private parcel constructor.
                override fun createFromParcel(parcel: Parcel) = PcWallpaperBean(parcel)

                override fun newArray(size: Int): Array<out PcWallpaperBean?> =
                    arrayOfNulls(size)
            }
    }
}
