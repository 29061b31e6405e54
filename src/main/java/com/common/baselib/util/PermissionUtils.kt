package com.common.baselib.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/** Asks for runtime permissions and tells the callback whether all were granted. */
object PermissionUtils {

    /** Told of the answer; each method does nothing unless overridden. */
    abstract class Callback {
        open fun onGranted() {}

        open fun onDenied(context: Context) {}
    }

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String) =
        permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }

    /** Asks for those not granted yet; the callback hears once all are answered. */
    @JvmStatic
    fun checkPermission(activity: ComponentActivity, callback: Callback, vararg permissions: String) {
        if (hasPermissions(activity, *permissions)) return callback.onGranted()
        activity.activityResultRegistry.register("permissions", ActivityResultContracts.RequestMultiplePermissions()) { answers ->
            if (answers.isNotEmpty() && answers.values.all { it }) callback.onGranted() else callback.onDenied(activity)
        }.launch(arrayOf(*permissions))
    }

    /** Opens the system's page of the apps that may read notifications. */
    @JvmStatic
    fun gotoNotificationAccessSetting(activity: Activity) = activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))

    /** Whether the user has let the app read notifications. */
    @JvmStatic
    fun notificationListenerEnable(context: Context?) =
        context != null && context.packageName in NotificationManagerCompat.getEnabledListenerPackages(context)
}
