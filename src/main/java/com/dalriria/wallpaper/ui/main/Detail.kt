/*
 * Fetches the wallpaper's detail through the call that matches its type, with the user's token
 * when signed in. A failed answer shows the server's message and opens nothing. Otherwise a
 * horizontal image opens ImgPvHorizonActivity and any other type opens PreviewActivity, given the
 * fetched bean alone with pos -1 and an empty category.
 */
package com.dalriria.wallpaper.ui.main

import android.app.Activity
import android.content.Intent
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.repository.bean.runApi
import com.dalriria.wallpaper.ui.wallpaper.preview.ImgPvHorizonActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.PreviewActivity
import com.hjq.toast.Toaster
import user.UserManager
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/** Opens the detail screen of the wallpaper with this id, fetched from the server. */
suspend fun toDetail(activity: Activity, type: WallpaperType, id: String?) {
    val token = UserManager.loginBean?.token
    val service = PaperHttpManager.service
    // Typed as WallpaperBean so the beans of all three detail calls fit one result.
    val result: Resource<WallpaperBean> = runApi {
        // Any type but the two image kinds falls to the video call.
        when (type) {
            WallpaperType.IMG -> service.imgDetail(id, token)
            WallpaperType.IMG_HORIZON -> service.horizonDetail(id, token)
            else -> service.videoDetail(id, token)
        }
    }
    if (!result.isOk) {
        Toaster.show(result.msg)
        return
    }
    val screen = if (type == WallpaperType.IMG_HORIZON) ImgPvHorizonActivity::class.java else PreviewActivity::class.java
    activity.startActivity(Intent(activity, screen).putExtra("paper_type", type)
        .putExtra("paper_category_type", WallpaperCategoryType.ONLY_MAIN).putExtra("category", "")
        .putExtra("pos", -1).putExtra("bean", result.requiredData()))
}
