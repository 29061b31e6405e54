package com.dalriria.wallpaper.network

import com.dalriria.wallpaper.repository.bean.AlbumBean
import com.dalriria.wallpaper.repository.bean.CoolDataBean
import com.dalriria.wallpaper.repository.bean.FollowBean
import com.dalriria.wallpaper.repository.bean.ImgHorizonWallpaperBean
import com.dalriria.wallpaper.repository.bean.ImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.LockScreenBean
import com.dalriria.wallpaper.repository.bean.LoginBean
import com.dalriria.wallpaper.repository.bean.Paged
import com.dalriria.wallpaper.repository.bean.PersonInfoBean
import com.dalriria.wallpaper.repository.bean.PreviewPersonBean
import com.dalriria.wallpaper.repository.bean.RankBean
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.repository.bean.SearchImgWallpaperBean
import com.dalriria.wallpaper.repository.bean.SearchVideoWallpaperBean
import com.dalriria.wallpaper.repository.bean.TaskBean
import com.dalriria.wallpaper.repository.bean.VideoWallpaperBean
import com.dalriria.wallpaper.repository.bean.WidgetDetailBean
import com.google.gson.JsonElement
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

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

    @GET("wallpaper/list?type=img")
    suspend fun imgList(@Query("category") category: String, @Query("qid") qid: String?, @Query("page") page: Int, @Query("size") size: Int, @Query("token") token: String?): Resource<Paged<ImgWallpaperBean>>

    @GET("wallpaper/list?type=video")
    suspend fun videoList(@Query("category") category: String, @Query("qid") qid: String?, @Query("page") page: Int, @Query("size") size: Int, @Query("token") token: String?): Resource<Paged<VideoWallpaperBean>>

    @GET("wallpaper/list?type=horizon")
    suspend fun horizonList(@Query("category") category: String, @Query("qid") qid: String?, @Query("page") page: Int, @Query("size") size: Int, @Query("token") token: String?): Resource<Paged<ImgHorizonWallpaperBean>>

    @GET("wallpaper/search?type=img")
    suspend fun searchImg(@Query("keyword") keyword: String, @Query("page") page: Int, @Query("size") size: Int, @Query("token") token: String?): Resource<SearchImgWallpaperBean>

    @GET("wallpaper/search?type=video")
    suspend fun searchVideo(@Query("keyword") keyword: String, @Query("page") page: Int, @Query("size") size: Int, @Query("token") token: String?): Resource<SearchVideoWallpaperBean>

    @GET("search/hot")
    suspend fun hotWords(): Resource<List<String>>

    @GET("wallpaper/detail?type=img")
    suspend fun imgDetail(@Query("id") id: String?, @Query("token") token: String?): Resource<ImgWallpaperBean>

    @GET("wallpaper/detail?type=video")
    suspend fun videoDetail(@Query("id") id: String?, @Query("token") token: String?): Resource<VideoWallpaperBean>

    @GET("wallpaper/detail?type=horizon")
    suspend fun horizonDetail(@Query("id") id: String?, @Query("token") token: String?): Resource<ImgHorizonWallpaperBean>

    /** Toggles the user's favourite; answers the wallpaper's new state and counts. */
    @FormUrlEncoded
    @POST("wallpaper/collect")
    suspend fun collect(@Field("token") token: String?, @Field("type") type: String, @Field("id") id: Long): Resource<ImgWallpaperBean>

    /** Counts a download; answers the wallpaper's new counts. */
    @FormUrlEncoded
    @POST("wallpaper/download")
    suspend fun download(@Field("token") token: String?, @Field("type") type: String, @Field("id") id: Long): Resource<ImgWallpaperBean>

    /** The user's favourites of a type (1 videos, 2 images), the latest first. */
    @GET("wallpaper/collections")
    suspend fun collections(@Query("type") type: Int, @Query("page") page: Int, @Query("size") size: Int): Resource<Paged<JsonElement>>

    /** The wallpapers of a type that the user downloaded, the latest first. */
    @GET("wallpaper/downloads")
    suspend fun downloads(@Query("type") type: Int, @Query("page") page: Int, @Query("size") size: Int): Resource<Paged<JsonElement>>

    /** Images and videos (type 1 a video, 2 an image), most favoured first. */
    @GET("wallpaper/rank")
    suspend fun rank(@Query("page") page: Int, @Query("size") size: Int, @Query("token") token: String?): Resource<Paged<RankBean>>

    @GET("wallpaper/albums")
    suspend fun albums(@Query("page") page: Int, @Query("size") size: Int): Resource<Paged<AlbumBean>>

    /** A person and the first page of their wallpapers of the type that match the keyword. */
    @GET("user/person")
    suspend fun person(@Query("qid") qid: String?, @Query("type") type: String, @Query("keyword") keyword: String, @Query("page") page: Int, @Query("size") size: Int): Resource<PreviewPersonBean>

    /** Without a keyword the people the user follows; with one, the people whose name holds it. */
    @GET("user/follows")
    suspend fun follows(@Query("token") token: String?, @Query("keyword") keyword: String, @Query("page") page: Int, @Query("size") size: Int): Resource<Paged<FollowBean>>

    /** Follows (1) or stops following (0) the person; answers the person's new state. */
    @FormUrlEncoded
    @POST("user/follow")
    suspend fun follow(@Field("token") token: String?, @Field("qid") qid: String?, @Field("follow") follow: Int): Resource<PersonInfoBean>

    /** The lock screen's config: its kind of wallpaper, how often it changes, the wallpaper now set. */
    @GET("lockscreen/config")
    suspend fun lockScreenConfig(): Resource<LockScreenBean>

    /** Moves the lock screen on to the next wallpaper of its kind; answers the new config. */
    @POST("lockscreen/sync")
    suspend fun syncLockScreen(): Resource<LockScreenBean>

    /** The desktop widgets' templates, by kind ("1" to "4"). */
    @GET("widget/templates")
    suspend fun widgetTemplates(): Resource<CoolDataBean>

    /** A template with its background for each size. */
    @GET("widget/detail")
    suspend fun widgetDetail(@Query("cid") cid: String): Resource<WidgetDetailBean>

    // The "me" screens' calls.

    /** The user's tasks with their progress. */
    @GET("task/list")
    suspend fun taskList(): Resource<TaskBean>

    /** Signs today (once a day), adding the sign's beans. */
    @FormUrlEncoded
    @POST("task/sign")
    suspend fun taskSign(@Field("token") token: String?): Resource<Boolean>

    /** Keeps the file; answers its address. */
    @POST("upload")
    suspend fun upload(@Query("token") token: String?, @Query("name") name: String?, @Body file: RequestBody): Resource<String>

    @FormUrlEncoded
    @POST("user/update")
    suspend fun updateUser(@Field("token") token: String?, @Field("username") username: String, @Field("user_image") userImage: String, @Field("signature") signature: String): Resource<LoginBean>

    /** The text, with the addresses of its pictures, comma-separated. */
    @FormUrlEncoded
    @POST("feedback")
    suspend fun feedback(@Field("token") token: String?, @Field("content") content: String, @Field("images") images: String): Resource<Boolean>

    /** Removes the user and all that the server keeps of them. */
    @FormUrlEncoded
    @POST("user/destroy")
    suspend fun destroyAccount(@Field("token") token: String?): Resource<Boolean>

    // The calls of the "me" page's model, answered through PaperHttpManager.subscribe.

    /** Wallpapers the signed-in user may like. */
    @GET("wallpaper/guess")
    fun guessLike(): Observable<Resource<JsonElement>>

    /** The ids of the user's favourites of a type (1 videos, 2 images). */
    @GET("wallpaper/collection/ids")
    fun getCollectionIds(@QueryMap maps: Map<String, String>): Observable<Resource<JsonElement>>

    /** Confirms the sign-in with the phone and token, and gives this device's ids: the user. */
    @FormUrlEncoded
    @POST("user/refresh")
    fun login(@FieldMap map: Map<String, String?>): Observable<Resource<JsonElement>>

    /** The newest version of the app for the channel. */
    @GET("app/newest")
    fun checkNewestAppInfo(@Query("channel") channel: String?): Observable<Resource<JsonElement>>

    @GET("user/unread")
    fun getUnreadMsgCount(): Observable<Resource<JsonElement>>

    /** Keeps this device's switch of a kind of push: mid, type ("comment" or "hot"), open ("1" or "0"). */
    @FormUrlEncoded
    @POST("push/report")
    fun reportPushOpen(@FieldMap map: Map<String, String>): Observable<Resource<JsonElement>>

    /** Whether push is on by default. */
    @GET("push/status")
    fun getPushStatus(): Observable<Resource<JsonElement>>

    // The change-phone screen's calls, answered through PaperHttpManager.subscribe.

    @FormUrlEncoded
    @POST("user/sendCode")
    fun getVerifyCode(@Field("phone") phone: String): Observable<Resource<JsonElement>>

    /** Gives the signed-in user the phone whose code is right; answers the user. */
    @FormUrlEncoded
    @POST("user/changePhone")
    fun changePhone(@Field("token") token: String?, @Field("phone") phone: String, @Field("code") code: String): Observable<Resource<JsonElement>>

    /** Gives the user of a third-party sign-in (its login type and token) the phone whose code is right; answers the user. */
    @FormUrlEncoded
    @POST("user/bindPhone")
    fun bindPhone(@Field("phone") phone: String, @Field("code") code: String, @Field("login_type") loginType: String?, @Field("token") token: String?): Observable<Resource<JsonElement>>

    /** The app's own ad of a place (1: the splash): its picture, link and seconds; {} when it has none. */
    @GET("ad/config")
    fun adConfig(@Query("position") position: Int): Observable<Resource<JsonElement>>

    /** Keeps this device (mid) with its push id, channel and version; answers "new" the first time, then "old". */
    @FormUrlEncoded
    @POST("push/mid")
    fun reportMid(@FieldMap map: Map<String, String>): Observable<Resource<JsonElement>>

    /** Where the phone number (phone) is: {belong}. */
    @GET("phone/belong")
    fun getPhoneBelong(@QueryMap map: Map<String, String>): Observable<Resource<JsonElement>>
}
