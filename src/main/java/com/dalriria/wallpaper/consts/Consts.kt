package com.dalriria.wallpaper.consts

import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.activity.mine.base.BaseMyPaperActivity
import user.UserManager

object Consts {
    /** Whether a user is signed in. */
    @JvmStatic
    val LOGINED get() = UserManager.isLogin()

    /** The request code of the account screens, whose RESULT_OK (the account cancelled) closes their callers. */
    const val REQUEST_CANCEL_ACCOUNT = 1001

    /** Whether push is on where the user has not chosen; the server's default (PushSetConfiger). */
    @JvmField
    var PUSH_SET_DEFAULT = true

    /** The app's privacy policy page. */
    const val PRIVACY_URL = "http://agreements.wallpaper-app.example/privacy_agreement.html"

    /** The recharges made for the recharge task, kept as TASK_RECHARGE_DONE; -1 when the task is off. */
    @JvmField
    var DO_TASK_RECHARGE_COUNT = SpUtil.getInstace().getInt("TASK_RECHARGE_DONE", 0)

    /** The push service's id of this device; empty until it registers. */
    @JvmField
    var PUSH_ID: String = ""

    /** What the server answered of this device when its push id was reported: "new", "old", or another word. */
    @JvmField
    var DEVICE_STATUS: String? = null

    /** A wallpaper's kinds, as the "mine" lists number them. */
    const val VIDEO = BaseMyPaperActivity.VIDEO

    const val IMAGE = BaseMyPaperActivity.IMAGE
}
