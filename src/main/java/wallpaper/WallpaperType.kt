package wallpaper

/** The kinds of wallpaper that the app shows; the server names them img, video, horizon and pc_video. */
enum class WallpaperType(val server: String) {
    IMG("img"), VIDEO("video"), IMG_HORIZON("horizon"), PC_VIDEO("pc_video")
}
