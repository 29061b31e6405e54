package com.dalriria.wallpaper.network

import com.dalriria.wallpaper.repository.bean.LoginBean
import com.dalriria.wallpaper.repository.bean.Resource
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The wallpaper server's calls. Each answers {"errno", "msg", "data"}. */
interface PaperService {

    @FormUrlEncoded
    @POST("user/sendCode")
    suspend fun sendCode(@Field("phone") phone: String): Resource<Boolean>

    @FormUrlEncoded
    @POST("user/login")
    suspend fun login(@Field("phone") phone: String, @Field("code") code: String): Resource<LoginBean>

    @FormUrlEncoded
    @POST("user/thirdLogin")
    suspend fun thirdLogin(
        @Field("login_type") loginType: String?,
        @Field("access_token") accessToken: String?,
        @Field("openid") openid: String?,
        @Field("code") code: String?,
        @Field("unionid") unionid: String?
    ): Resource<LoginBean>

    @GET("user/info")
    suspend fun userInfo(@Query("token") token: String): Resource<LoginBean>
}
