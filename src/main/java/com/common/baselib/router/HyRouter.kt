/*
 * Starts the activity of a route: create takes a path, addExtras and requestCode gather what goes
 * with it, and open maps the path to a screen class and starts it. A path that is not listed
 * starts nothing.
 */
package com.common.baselib.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalriria.wallpaper.activity.about.AboutUsActivity
import com.dalriria.wallpaper.activity.about.DeveloperOptionsActivity
import com.dalriria.wallpaper.activity.accountset.AccountSetActivity
import com.dalriria.wallpaper.activity.accountset.CancelAccountActivity
import com.dalriria.wallpaper.activity.accountset.ChangePhoneActivity
import com.dalriria.wallpaper.activity.incallshow.InCallShowPermissionActivity
import com.dalriria.wallpaper.activity.push.PushActivity
import com.dalriria.wallpaper.activity.pushset.PushSetActivity
import com.dalriria.wallpaper.activity.setting.RingManageActivity
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.main.MainActivity
import com.dalriria.wallpaper.ui.me.info.EditInfoActivity
import com.dalriria.wallpaper.ui.me.set.FeedbackActivity
import com.dalriria.wallpaper.ui.me.set.LockSetActivity
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import com.dalriria.wallpaper.ui.skin.PermissionActivity
import com.dalriria.wallpaper.ui.wallpaper.rank.RankAlbumActivity
import com.dalriria.wallpaper.webview.WebviewActivity

/** Opens the screen of a route (a deep link's path), with its extras; for a result where a request code is given. */
class HyRouter private constructor(private val path: String) {

    private val extras = Bundle()

    /**
     * Null asks for no result; a set code is used only when open's context is an Activity.
     */
    private var requestCode: Int? = null

    /**
     * Keys already present take the new values.
     */
    fun addExtras(bundle: Bundle) = apply { extras.putAll(bundle) }

    /**
     * Nests the bundle under its key; for /page/home, open lifts the entries of one stored under
     * DEEP_LINK_BUNDLE to the top level.
     */
    fun addExtras(key: String, bundle: Bundle) = apply { extras.putBundle(key, bundle) }

    fun requestCode(code: Int) = apply { requestCode = code }

    fun open(context: Context?) {
        // An unknown path returns here before any intent is built. For /page/home, the entries of
        // a nested DEEP_LINK_BUNDLE are copied beside it, so an "id" inside it becomes a plain
        // "id" extra.
        val screen = when (path) {
            "/page/home" -> MainActivity::class.java.also { extras.getBundle("DEEP_LINK_BUNDLE")?.let { extras.putAll(it) } }
            "/page/editProfile" -> EditInfoActivity::class.java
            "/page/lockSet" -> LockSetActivity::class.java
            "/page/feedback" -> FeedbackActivity::class.java
            "/page/webview" -> WebviewActivity::class.java
            "/page/login" -> LoginActivity::class.java
            "/page/myFollow" -> MyFollowActivity::class.java
            "/page/rankAlbum" -> RankAlbumActivity::class.java
            "/page/msgCenter" -> PushActivity::class.java
            "/page/ringManage" -> RingManageActivity::class.java
            "/page/pushSet" -> PushSetActivity::class.java
            "/page/accountSafe" -> AccountSetActivity::class.java
            "/page/changePhone" -> ChangePhoneActivity::class.java
            "/page/cancelAccount" -> CancelAccountActivity::class.java
            "/page/about_us" -> AboutUsActivity::class.java
            "/page/developer" -> DeveloperOptionsActivity::class.java
            "/page/inCallPermissionSet" -> InCallShowPermissionActivity::class.java
            "/page/permissionSet" -> PermissionActivity::class.java
            else -> return
        }
        val intent = Intent(context, screen).putExtras(extras)
        val code = requestCode
        // With requestCode(7) and an Activity, the result comes back to that activity with code 7.
        // Any other context goes to the else branch and adds FLAG_ACTIVITY_NEW_TASK, which a start
        // from a non-activity context needs.
        if (code != null && context is Activity) context.startActivityForResult(intent, code)
        else context?.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        @JvmStatic
        fun create(path: String) = HyRouter(path)
    }
}
