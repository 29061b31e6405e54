package com.dalriria.wallpaper.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.dalriria.wallpaper.R

/**
 * The lock-screen pictorial's service, started by the splash. It runs in the foreground, as a
 * service started by startForegroundService must; opening the lock screen comes with that screen.
 */
class LockScreenService : Service() {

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
