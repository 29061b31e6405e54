package base

import android.app.Application

/** The Application base: WallpaperApplication's own start-up runs after it. */
open class BaseApplication : Application()
