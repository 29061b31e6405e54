package wallpaper

/** The kinds of wallpaper that the app shows. */
enum class WallpaperType {
    IMG, VIDEO, IMG_HORIZON
}
