package prefs

import kotlin.reflect.KProperty

/** The app's preferences, kept in MMKV. */
object AppPrefs {
    @JvmField
    val historyDelegate = PreferenceDelegate<String?>("wallpaper_history", null)

    /** The search words, as a JSON list. */
    var wallpaperHistory by historyDelegate

    @JvmField
    val videoSoundPref = PreferenceDelegate("video_sound", false)

    /** Whether the video wallpaper plays its sound. */
    var videoSound by videoSoundPref

    @JvmField
    val lockBroadPref = PreferenceDelegate("lock_broad", true)

    /** Whether the lock-screen pictorial shows. */
    var lockBroad by lockBroadPref

    /** The file of the video that the live wallpaper plays. */
    var liveVideo by PreferenceDelegate<String?>("live_video", null)

    /** The preferences by the index that the screens pass; the slots of screens not in the build yet stay empty. */
    @JvmField
    val delegatedProperties = arrayOfNulls<KProperty<*>>(7).apply {
        this[2] = AppPrefs::videoSound
        this[4] = AppPrefs::lockBroad
        this[6] = AppPrefs::wallpaperHistory
    }
}
