package com.dalriria.wallpaper.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings
import base.BaseApplication
import com.dalriria.wallpaper.service.AutoService
import permission.PermissionChecker

/** The checks of the permissions that the call show and the chat skins need, and the pages that grant them. */
object Utils {
    private val context get() = BaseApplication.getAppContext()

    /** Opens the system's page where the app may be let draw over other apps. */
    @JvmStatic
    fun openOverlayPage(activity: Activity) =
        activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName)))

    /** Whether the app may draw over other apps. */
    @JvmStatic
    fun commonROMPermissionCheck(context: Context?) = PermissionChecker.canDrawOverlays()

    /** MIUI's own "show windows while in the background" switch, its app op 10021 (allowed: 0). */
    @JvmStatic
    fun isBackPopAllowedXiaomi(): Boolean = try {
        val ops = context.getSystemService(AppOpsManager::class.java)
        val check = AppOpsManager::class.java.getMethod("checkOpNoThrow", Int::class.java, Int::class.java, String::class.java)
        check.invoke(ops, 10021, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    } catch (e: Exception) {
        false
    }

    /** vivo's background pop-up switch, kept by its permission manager's provider (allowed: state 0). */
    @JvmStatic
    fun isBackPopAllowedVivo(): Boolean = try {
        context.contentResolver.query(Uri.parse("content://com.vivo.permissionmanager.provider.permission/start_bg_activity"),
            null, "pkgname = ?", arrayOf(context.packageName), null)?.use {
            it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow("currentstate")) == 0
        } ?: false
    } catch (e: Exception) {
        false
    }

    /** Whether the skin service is on in the accessibility settings and connected. */
    @JvmStatic
    fun isGlobalServiceRunning(context: Context?) = PermissionChecker.isAccessibilityEnabled() && AutoService.Companion.isRunning()

    /** Whether the app may read which app is in front. */
    @JvmStatic
    fun hasUsedAppPermission() = PermissionChecker.hasUsageStatsAccess()

    /** Whether a chat skin can be shown: the service, the overlay and usage access. */
    @JvmStatic
    fun checkGlobalPermission(context: Context?) = isGlobalServiceRunning(context) && commonROMPermissionCheck(context) && hasUsedAppPermission()
}
