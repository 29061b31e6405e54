package base

import android.app.Application
import com.hjq.toast.Toaster

/** The Application base: the app-wide set-up that WallpaperApplication's own start-up builds on. */
open class BaseApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        Toaster.init(this)
    }

    companion object {
        lateinit var instance: BaseApplication
    }
}
