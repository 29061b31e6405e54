package com.dalriria.wallpaper.network

import base.BaseApplication
import com.common.baselib.constant.Constant
import com.common.baselib.util.SpUtil
import java.net.Proxy
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.Paged
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.repository.bean.WallpaperBean
import com.dalriria.wallpaper.repository.bean.runApi
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.model.MvvmNetworkObserver
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import user.UserManager
import wallpaper.WallpaperCategoryType
import wallpaper.WallpaperType
import java.io.IOException

/**
 * The app's client of the wallpaper server. The server's address is the setting R.string.server_url,
 * or the system property wallpaper.server where one is given.
 */
object PaperHttpManager {

    private var client: PaperService? = null

    /** The client; it goes through the device's proxy only while the developer options' capture is on. */
    val service: PaperService
        get() = client ?: Retrofit.Builder()
            .baseUrl(System.getProperty("wallpaper.server") ?: BaseApplication.mAppContext!!.getString(R.string.server_url))
            .client(OkHttpClient.Builder().addInterceptor(::signed)
                .apply { if (!SpUtil.getInstace().getBoolean(Constant.KEY_HTTP_CAPTURE, false)) proxy(Proxy.NO_PROXY) }.build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(PaperService::class.java)
            .also { client = it }

    /** Builds the client anew, for the capture switch. */
    fun refreshClient() {
        client = null
    }

    /** A GET that names no token carries the signed-in user's. */
    private fun signed(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = UserManager.loginBean?.token
        if (request.method() != "GET" || token == null || request.url().queryParameter("token") != null) return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(request.url().newBuilder().addQueryParameter("token", token).build()).build())
    }

    /**
     * Runs a call and hands its data to the observer on the main thread, parsed as the class (a list
     * of it when asList; a BaseModelBean when none is named); a BaseModelBean also keeps the data's JSON text.
     */
    @JvmOverloads
    fun <T> subscribe(call: Observable<Resource<JsonElement>>, observer: MvvmNetworkObserver<T>, type: Class<*> = BaseModelBean::class.java, asList: Boolean = false) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ answer ->
            if (!answer.isOk) return@subscribe observer.onFailure(IOException(answer.msg))
            val data = answer.requiredData()
            val parsed: Any = when {
                asList -> gson.fromJson<Any>(data, TypeToken.getParameterized(ArrayList::class.java, type).type)
                else -> (if (data.isJsonObject) gson.fromJson(data, type) else type.newInstance())
                    .also { if (it is BaseModelBean) it.data = if (data.isJsonPrimitive) data.asString else data.toString() }
            }
            @Suppress("UNCHECKED_CAST")
            observer.onSuccess(parsed as T, false)
        }, { observer.onFailure(it) })
    }

    private val gson = Gson()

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
