// Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its signatures, and
// android-all 35 lacks it: without it WallpaperManager cannot load in the tests at all. Empty.
package android.app.wallpaper

class WallpaperDescription
