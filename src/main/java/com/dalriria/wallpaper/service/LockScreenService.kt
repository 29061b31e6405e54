package com.dalriria.wallpaper.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.ui.me.set.LockScreenActivity
import prefs.AppPrefs

/**
 * The lock-screen pictorial's service, started by the splash. It runs in the foreground, as a
 * service started by startForegroundService must, and while it runs each screen-off opens the lock
 * screen, if the pictorial is on.
 */
class LockScreenService : Service() {

    /** Screen-off reaches only a receiver registered in code. */
    private val screenOff = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (AppPrefs.lockBroad) {
                startActivity(Intent(context, LockScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerReceiver(screenOff, IntentFilter(Intent.ACTION_SCREEN_OFF))
    }

    override fun onDestroy() {
        unregisterReceiver(screenOff)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val title = getString(R.string.lock_screen_service)
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL, title, NotificationManager.IMPORTANCE_MIN))
        }
        startForeground(1, NotificationCompat.Builder(this, CHANNEL).setSmallIcon(android.R.drawable.ic_lock_lock).setContentTitle(title).build())
        return START_STICKY
    }

    companion object {
        const val CHANNEL = "lock_screen"
    }
}
