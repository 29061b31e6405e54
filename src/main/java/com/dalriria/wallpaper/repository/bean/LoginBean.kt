/*
 * Holds a user's login data, which Gson reads from JSON through the @SerializedName keys and which
 * Android passes between components as a Parcelable. writeToParcel writes the twelve properties in
 * constructor order, and Creator.createFromParcel passes its reads to the constructor by position.
 * Adding or moving a property means changing both places in step, or later fields will read the
 * wrong values.
 */
package com.dalriria.wallpaper.repository.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LoginBean(
    @SerializedName("bdou_total") val bCoinTotal: Int = 0,
    var coverage: Int = 0,
    val fans: Int = 0,
    @SerializedName("is_vip") val isVip: Boolean = false,
    var signature: String? = null,
    val token: String? = null,
    @SerializedName("user_image") var userImage: String? = null,
    var username: String? = null,
    @SerializedName("user_str") var userStr: String? = null,
    var phone: String? = null,
    @SerializedName("vip_use") val vipUse: Boolean = false,
    @SerializedName("unionid") val unionId: String? = null
) : Parcelable {

    /**
     * Every Int here is non-null, so no presence flags are written. The two Booleans are written
     * as 1 or 0, and nullable Strings rely on writeString storing null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bCoinTotal)
        parcel.writeInt(coverage)
        parcel.writeInt(fans)
        parcel.writeInt(if (isVip) 1 else 0)
        parcel.writeString(signature)
        parcel.writeString(token)
        parcel.writeString(userImage)
        parcel.writeString(username)
        parcel.writeString(userStr)
        parcel.writeString(phone)
        parcel.writeInt(if (vipUse) 1 else 0)
        parcel.writeString(unionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LoginBean> {
        /**
         * Any nonzero int is read as true, so an isVip stored as 1 comes back true.
         */
        override fun createFromParcel(parcel: Parcel): LoginBean {
            return LoginBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<LoginBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginBean> = Creator()
    }
}
