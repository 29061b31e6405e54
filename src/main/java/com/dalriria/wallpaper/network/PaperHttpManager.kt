package com.dalriria.wallpaper.network

import base.BaseApplication
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.Paged
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.repository.bean.runApi
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import user.UserManager
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType

/**
 * The app's client of the wallpaper server. The server's address is the setting R.string.server_url,
 * or the system property wallpaper.server where one is given.
 */
object PaperHttpManager {

    val service: PaperService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("wallpaper.server") ?: BaseApplication.mAppContext!!.getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PaperService::class.java)
    }

    /** A page of a list of wallpapers: a home list by category, an author's (category = qid) or search results (category = the word). */
    suspend fun wallpapers(type: WallpaperType, categoryType: WallpaperCategoryType, category: String, page: Int, size: Int): Resource<Paged<out WallpaperBean>> {
        val token = UserManager.loginBean?.token
        val main = if (categoryType == WallpaperCategoryType.ONLY_MAIN) category else ""
        val qid = if (categoryType == WallpaperCategoryType.AUTHOR_PREVIEW_VIDEO) category else null
        return runApi {
            when {
                categoryType == WallpaperCategoryType.SEARCH && type == WallpaperType.IMG -> service.searchImg(category, page, size, token).map { it.wallpaper }
                categoryType == WallpaperCategoryType.SEARCH -> service.searchVideo(category, page, size, token).map { it.wallpaper }
                type == WallpaperType.IMG -> service.imgList(main, qid, page, size, token)
                type == WallpaperType.IMG_HORIZON -> service.horizonList(main, qid, page, size, token)
                else -> service.videoList(main, qid, page, size, token)
            }
        }
    }
}
