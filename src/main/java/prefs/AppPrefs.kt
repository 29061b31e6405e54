package prefs

import kotlin.reflect.KProperty

/** The app's preferences, kept in MMKV. */
object AppPrefs {
    @JvmField
    val historyDelegate = PreferenceDelegate<String?>("wallpaper_history", null)

    /** The search words, as a JSON list. */
    var wallpaperHistory by historyDelegate

    @JvmField
    val tipShownDelegate = PreferenceDelegate("widget_tip_shown", false)

    /** Whether the widget editor's tip has been dismissed. */
    var tipShown by tipShownDelegate

    @JvmField
    val videoSoundPref = PreferenceDelegate("video_sound", false)

    /** Whether the video wallpaper plays its sound. */
    var videoSound by videoSoundPref

    @JvmField
    val lockBroadPref = PreferenceDelegate("lock_broad", true)

    /** Whether the lock-screen pictorial shows. */
    var lockBroad by lockBroadPref

    @JvmField
    val lastRefreshTimePref = PreferenceDelegate("last_refresh_time", 0L)

    /** When the lock screen last moved on to its next wallpaper (0 before its first pause). */
    var lastRefreshTime by lastRefreshTimePref

    /** The file of the video that the live wallpaper plays. */
    var liveVideo by PreferenceDelegate<String?>("live_video", null)

    /** The preferences by the index that the screens pass; the slots of screens not in the build yet stay empty. */
    @JvmField
    val delegatedProperties = arrayOfNulls<KProperty<*>>(7).apply {
        this[0] = AppPrefs::tipShown
        this[2] = AppPrefs::videoSound
        this[4] = AppPrefs::lockBroad
        this[5] = AppPrefs::lastRefreshTime
        this[6] = AppPrefs::wallpaperHistory
    }
}
