package com.dalriria.wallpaper.network

import base.BaseApplication
import com.dalriria.wallpaper.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's client of the wallpaper server. The server's address is the setting R.string.server_url,
 * or the system property wallpaper.server where one is given.
 */
object PaperHttpManager {

    val service: PaperService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("wallpaper.server") ?: BaseApplication.instance.getString(R.string.server_url))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PaperService::class.java)
    }
}
