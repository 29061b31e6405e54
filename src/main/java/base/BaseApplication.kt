package base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Bundle
import cn.jpush.android.api.JPushInterface
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalriria.wallpaper.database.HistoryRepo
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.reactnative.RnCallNativeUtil
import com.hjq.toast.Toaster
import user.UserManager

/** The Application base: the app-wide set-up that WallpaperApplication's own start-up builds on, and the activity on top. */
open class BaseApplication : Application() {

    /** The app's side of the React Native bridge. */
    var rnCallNativeUtil: RnCallNativeUtil? = RnCallNativeUtil()

    /** The activity last resumed, while it lives. */
    var top_activity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        mAppContext = this
        CHANNEL = getString(com.dalriria.wallpaper.R.string.channel)
        Toaster.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                top_activity = activity
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (top_activity === activity) top_activity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /** Starts the SDKs that wait for the user's consent: the push service. */
    fun initThirdSdkNeedPermission() {
        JPushInterface.init(this)
    }

    /** Signs the user out and tells the app. */
    fun logout() {
        UserManager.loginBean = null
        LiveEventBus.get<Any>("LoginChange").post(false)
    }

    /** Tells the app that the signed-in user changed. */
    fun notifyUserInfoChange() {
        LiveEventBus.get<Any>("LoginChange").post(true)
    }

    companion object {
        @JvmStatic
        var mAppContext: BaseApplication? = null

        /** The channel that the app was built for (R.string.channel). */
        @JvmStatic
        var CHANNEL: String? = null

        @JvmStatic
        fun getAppContext(): Context = mAppContext!!

        /** Every channel asks for the user's consent to the privacy policy before the SDKs start. */
        @JvmStatic
        fun showChannelPrivacy() = true

        /** The wallpapers that the users have looked at. */
        @JvmStatic
        val mHistoryDao: HistoryRepo? get() = mAppContext?.let { HistoryRepo(AppDB.get(it).historyDao) }

        /** Where the camera of a web page's file chooser saves its photo. */
        @JvmStatic
        var takePhotoUri: Uri? = null
    }
}
