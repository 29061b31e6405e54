package com.common.baselib.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dalriria.wallpaper.activity.about.AboutUsActivity
import com.dalriria.wallpaper.activity.about.DeveloperOptionsActivity
import com.dalriria.wallpaper.activity.push.PushActivity
import com.dalriria.wallpaper.activity.setting.RingManageActivity
import com.dalriria.wallpaper.ui.login.LoginActivity
import com.dalriria.wallpaper.ui.me.follow.MyFollowActivity
import com.dalriria.wallpaper.ui.wallpaper.rank.RankAlbumActivity
import com.dalriria.wallpaper.webview.WebviewActivity

/** Opens the screen of a route (a deep link's path), with its extras. */
class HyRouter private constructor(private val path: String) {

    private val extras = Bundle()

    fun addExtras(bundle: Bundle) = apply { extras.putAll(bundle) }

    fun open(context: Context?) {
        val screen = when (path) {
            "/page/webview" -> WebviewActivity::class.java
            "/page/login" -> LoginActivity::class.java
            "/page/myFollow" -> MyFollowActivity::class.java
            "/page/rankAlbum" -> RankAlbumActivity::class.java
            "/page/msgCenter" -> PushActivity::class.java
            "/page/ringManage" -> RingManageActivity::class.java
            "/page/about_us" -> AboutUsActivity::class.java
            "/page/developer" -> DeveloperOptionsActivity::class.java
            else -> return
        }
        context?.startActivity(Intent(context, screen).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        @JvmStatic
        fun create(path: String) = HyRouter(path)
    }
}
