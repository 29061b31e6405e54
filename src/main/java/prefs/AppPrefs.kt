package prefs

import kotlin.reflect.KProperty

/** The app's preferences, kept in MMKV. */
object AppPrefs {
    @JvmField
    val historyDelegate = PreferenceDelegate<String?>("wallpaper_history", null)

    /** The search words, as a JSON list. */
    var wallpaperHistory by historyDelegate

    /** The preferences by the index that the screens pass; the slots of screens not in the build yet stay empty. */
    @JvmField
    val delegatedProperties = arrayOfNulls<KProperty<*>>(7).apply { this[6] = AppPrefs::wallpaperHistory }
}
