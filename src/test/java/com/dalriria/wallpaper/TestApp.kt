package com.dalriria.wallpaper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Each test's application gets MMKV afresh: the process-wide flag keeps WallpaperApplication from doing it twice. */
fun freshPrefs() {
    MMKV.initialize(RuntimeEnvironment.getApplication())
}

/** What the window manager does on a device once an activity's window is shown: drawables start animating. */
fun showWindow(activity: Activity) {
    val root = activity.window.decorView.parent
    root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
}

/** Runs the main looper (and lets Glide's threads work) until the activity starts another one. */
fun awaitStartedActivity(activity: Activity, seconds: Long = 20): Intent? {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(20)
    }
    return null
}
