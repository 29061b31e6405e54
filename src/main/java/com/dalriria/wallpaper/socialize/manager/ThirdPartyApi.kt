/*
 * A single shared instance whose logoutQQ builds QQ's client from the qq_app_id string and ends
 * its session for the activity.
 */
package com.dalriria.wallpaper.socialize.manager

import android.app.Activity
import com.dalriria.wallpaper.R
import com.tencent.tauth.Tencent

/** The third-party sign-in: QQ's session. */
class ThirdPartyApi private constructor() {

    fun logoutQQ(activity: Activity) {
        Tencent.createInstance(activity.getString(R.string.qq_app_id), activity).logout(activity)
    }

    companion object {
        @JvmStatic
        val instance = ThirdPartyApi()
    }
}
