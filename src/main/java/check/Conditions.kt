package check

import permission.PermissionChecker

/** Whether a skin can be shown over another app: the overlay, and usage access to see that app leave. */
object Conditions {
    @JvmStatic
    fun isMet() = PermissionChecker.canDrawOverlays() && PermissionChecker.hasUsageStatsAccess()
}
