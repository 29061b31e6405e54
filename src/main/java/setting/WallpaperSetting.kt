package setting

/** Which screen a picture is set on. */
enum class WallpaperSetting {
    Desktop, Lock
}
