package com.dalriria.wallpaper.business.incomeshow.service

import android.service.notification.NotificationListenerService

/** What the user grants notification access to, one of the call show's checks; it needs nothing of the notifications. */
class CallNotificationListener : NotificationListenerService()
