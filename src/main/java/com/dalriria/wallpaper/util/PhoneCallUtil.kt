package com.dalriria.wallpaper.util

import android.annotation.SuppressLint
import android.app.role.RoleManager
import android.telecom.TelecomManager
import base.BaseApplication
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder
import java.util.Locale

/** The phone's calls: whether the app is the dialer, where a number is, and the ringing call's answer or end. */
object PhoneCallUtil {
    private val context get() = BaseApplication.getAppContext()

    /** Whether the app holds the dialer role, so that the system binds PhoneCallService for its calls. */
    @JvmStatic
    fun isDefaultCall() = context.getSystemService(RoleManager::class.java).isRoleHeld(RoleManager.ROLE_DIALER)

    /** The number's city or region, in Chinese, from libphonenumber's geocoder; "" when it cannot tell. */
    @JvmStatic
    fun getGeo(phone: String?): String = try {
        PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(PhoneNumberUtil.getInstance().parse(phone, "CN"), Locale.CHINA)
    } catch (e: NumberParseException) {
        ""
    }

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun answer() = context.getSystemService(TelecomManager::class.java).acceptRingingCall()

    @SuppressLint("MissingPermission")
    @JvmStatic
    fun disconnect() = context.getSystemService(TelecomManager::class.java).endCall()
}
