// Stand-in for the QQ SDK's helpers (see com/tencent/tauth/Tencent.kt).
package com.tencent.open.utils

import org.json.JSONObject

object SystemUtils {
    /** The SDK action that a request code answers: 11101 and 10102 are sign-in. */
    @JvmStatic
    fun getActionFromRequestcode(requestCode: Int): String? = if (requestCode == 11101 || requestCode == 10102) "action_login" else null
}

object Util {
    @JvmStatic
    fun parseJson(json: String) = JSONObject(json)
}
