package com.dalriria.wallpaper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Each test's application gets MMKV afresh (the process-wide flag keeps WallpaperApplication from
 * doing it twice) and a device id, as a device has, and the server stand-in is up before any screen calls it.
 */
fun freshPrefs() {
    MMKV.initialize(RuntimeEnvironment.getApplication())
    android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, android.provider.Settings.Secure.ANDROID_ID, "robolectric-device")
    TestServer.url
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

/** Runs the main looper (and lets the network's threads work) until the condition holds. */
fun idleUntil(seconds: Long = 10, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return true
        Thread.sleep(10)
    }
    return false
}

/** The address that the video view was given. */
fun xyz.doikki.videoplayer.player.VideoView.url(): Any? =
    xyz.doikki.videoplayer.player.BaseVideoView::class.java.getDeclaredField("mUrl").apply { isAccessible = true }.get(this)

/** The server stand-in (stubs/server), started once for the test run on a free port; the app is pointed at it. */
object TestServer {
    val log: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    val url: String by lazy {
        val data = java.nio.file.Files.createTempDirectory("server").toString()
        val process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "0", "--data", data).redirectErrorStream(true).start()
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        val lines = process.inputStream.bufferedReader()
        val url = lines.readLine().removePrefix("listening on ")
        Thread { lines.forEachLine { log.add(it) } }.apply { isDaemon = true }.start()
        System.setProperty("wallpaper.server", url)
        url
    }

    fun requests(path: String) = log.count { it.endsWith(path) || it.contains("$path?") }

    fun smsCode(phone: String) = log.last { it.startsWith("SMS to $phone: ") }.substringAfterLast(' ')
}

/** Signs in at the server stand-in as the phone's user, the way LoginActivity does, and keeps the user. */
fun signIn(phone: String) = kotlinx.coroutines.runBlocking {
    val service = com.dalriria.wallpaper.network.PaperHttpManager.service
    service.sendCode(phone)
    while (TestServer.log.none { it.startsWith("SMS to $phone: ") }) Thread.sleep(10)
    user.UserManager.loginBean = service.login(phone, TestServer.smsCode(phone)).requiredData()
}

/** The list's item view at the position, once the list has laid its items out. */
fun itemAt(list: androidx.recyclerview.widget.RecyclerView, position: Int): android.view.View {
    shadowOf(Looper.getMainLooper()).idle()
    list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, 1920)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}
