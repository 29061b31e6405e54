package permission

import android.app.AppOpsManager
import android.content.ComponentName
import android.os.Process
import android.provider.Settings
import com.dalriria.wallpaper.service.AutoService
import util.AppUtils

/** The permissions that the skins need. */
object PermissionChecker {
    /** Whether the user has turned AutoService on in the accessibility settings. */
    @JvmStatic
    fun isAccessibilityEnabled(): Boolean {
        val context = AppUtils.getContext()
        val enabled = Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES) ?: return false
        val service = ComponentName(context, AutoService::class.java)
        return enabled.split(':').any { ComponentName.unflattenFromString(it) == service }
    }

    @JvmStatic
    fun canDrawOverlays() = Settings.canDrawOverlays(AppUtils.getContext())

    /** Whether the app may read which app is in front. */
    @JvmStatic
    fun hasUsageStatsAccess(): Boolean {
        val context = AppUtils.getContext()
        val appOps = context.getSystemService(AppOpsManager::class.java)
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
    }
}
