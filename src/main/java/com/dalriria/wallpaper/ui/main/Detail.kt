package com.dalriria.wallpaper.ui.main

import android.app.Activity
import wallpaper.WallpaperType

/** Opens the detail screen of the wallpaper with this id; the detail screens come with the wallpaper browsing issue. */
suspend fun toDetail(activity: Activity, type: WallpaperType, id: String?) {}
