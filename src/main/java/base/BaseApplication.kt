package base

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.dalriria.wallpaper.database.HistoryRepo
import com.dalriria.wallpaper.db.AppDB
import com.dalriria.wallpaper.reactnative.RnCallNativeUtil
import com.hjq.toast.Toaster

/** The Application base: the app-wide set-up that WallpaperApplication's own start-up builds on, and the activity on top. */
open class BaseApplication : Application() {

    /** The app's side of the React Native bridge. */
    var rnCallNativeUtil: RnCallNativeUtil? = RnCallNativeUtil()

    /** The activity last resumed, while it lives. */
    var top_activity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        mAppContext = this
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

    companion object {
        @JvmStatic
        var mAppContext: BaseApplication? = null

        /** The channel that the app was built for (R.string.channel). */
        @JvmStatic
        val CHANNEL: String? get() = mAppContext?.getString(com.dalriria.wallpaper.R.string.channel)

        /** The wallpapers that the users have looked at. */
        @JvmStatic
        val mHistoryDao: HistoryRepo? get() = mAppContext?.let { HistoryRepo(AppDB.get(it).historyDao) }

        /** Where the camera of a web page's file chooser saves its photo. */
        @JvmStatic
        var takePhotoUri: Uri? = null
    }
}
