package com.dalriria.wallpaper.consts

import com.common.baselib.util.SpUtil

object Consts {
    /** The app's privacy policy page. */
    const val PRIVACY_URL = "http://agreements.wallpaper-app.example/privacy_agreement.html"

    /** The recharges made for the recharge task, kept as TASK_RECHARGE_DONE; -1 when the task is off. */
    @JvmField
    var DO_TASK_RECHARGE_COUNT = SpUtil.getInstace().getInt("TASK_RECHARGE_DONE", 0)

    /** The push service's id of this device; empty until it registers (no push service is in the build). */
    @JvmField
    var PUSH_ID: String? = ""
}
