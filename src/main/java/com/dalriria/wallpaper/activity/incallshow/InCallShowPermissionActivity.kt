/*
 * Shows a checklist of the permissions and settings the in-call display depends on, where tapping
 * a row opens the matching system screen or runtime request. initPages wires the click handlers
 * once and reveals the pop-up row on matching ROMs. onResume calls initView, so every return from
 * a settings screen re-reads each state and swaps that row's status icon for its "open" label or
 * back. The aliveClick flag is the only state the handlers and the refresh share. The next button
 * appears only when all six checks pass, and tapping it finishes the activity.
 */
package com.dalriria.wallpaper.activity.incallshow

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding

import com.common.baselib.activity.MvvmActivity
import com.common.baselib.util.PermissionUtils
import com.hjq.toast.Toaster
import com.common.baselib.viewmodel.MvvmBaseViewModel
import com.ludashi.framework.thread.ThreadUtil
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.activity.lock.GuideDialogActivity
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.statistics.SAStatistics
import com.dalriria.wallpaper.util.RomUtils
import com.dalriria.wallpaper.util.Utils
import com.dalriria.wallpaper.util.WhiteListSetting
import com.dalriria.wallpaper.widget.SimpleCornerTextView

class InCallShowPermissionActivity : MvvmActivity<ViewDataBinding, MvvmBaseViewModel<*>>() {
    /**
     * Set by tapping the keep-alive row rather than by querying any setting. It lives only in
     * memory, so a new instance starts with that row unchecked and the next button hidden.
     */
    private var aliveClick = false

    override fun initPages() {
        // Every view lookup in this class uses a safe call, so an id absent from the layout turns
        // that step into a no-op instead of throwing.
        findViewById<ConstraintLayout>(R.id.showIncomeGroup)?.setOnClickListener {
            Utils.openOverlayPage(this@InCallShowPermissionActivity)
            // The guide dialog is posted to the main thread with a 1000 ms delay, one second after
            // the overlay page is requested.
            ThreadUtil.runOnMainThread({
                GuideDialogActivity.startActivity()
            }, 1000)
        }

        findViewById<ConstraintLayout>(R.id.setRingGroup)?.setOnClickListener {
            opWriteSetting(this@InCallShowPermissionActivity)
        }

        findViewById<ConstraintLayout>(R.id.readPhoneGroup)?.setOnClickListener {
            // The requested set depends on API level: API 26 and above adds READ_PHONE_NUMBERS and
            // ANSWER_PHONE_CALLS, which that level introduced, while older devices request only
            // the other three. initView checks the same split with hasPermissions, so the row's
            // status matches what was requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PermissionUtils.checkPermission(this@InCallShowPermissionActivity, object : PermissionUtils.Callback() {
                }, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
            } else {
                PermissionUtils.checkPermission(this@InCallShowPermissionActivity, object : PermissionUtils.Callback() {
                }, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
            }
        }

        findViewById<ConstraintLayout>(R.id.notifyGroup)?.setOnClickListener {
            PermissionUtils.gotoNotificationAccessSetting(this@InCallShowPermissionActivity)
        }

        findViewById<ConstraintLayout>(R.id.aliveGroup)?.setOnClickListener {
            // The flag is set before leaving for the whitelist screen, so the onResume refresh on
            // return shows this row as done.
            aliveClick = true
            WhiteListSetting.enterWhiteListSetting(this@InCallShowPermissionActivity)
        }

        findViewById<ConstraintLayout>(R.id.popGroup)?.setOnClickListener {
            openAppDetailSetting()
        }
        // The pop-up entry is only shown on Xiaomi and Vivo ROMs, except the vivo Y66
        if ((RomUtils.isXiaomi() || RomUtils.isVivo()) && !"vivo Y66".equals(Build.MODEL, ignoreCase = true)) {
            findViewById<ConstraintLayout>(R.id.popGroup)?.visibility = View.VISIBLE
        }

        findViewById<SimpleCornerTextView>(R.id.nextBt)?.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than once at creation picks up changes the user made in any
        // settings screen opened from this page.
        initView()
    }

    private fun initView() {
        SAStatistics.track("dynamic", "permission_list_show")
        // Kept in a local because it drives both the overlay row and the final all-granted check.
        val commonROMPermissionCheck = Utils.commonROMPermissionCheck(this)
        if (commonROMPermissionCheck) {
            findViewById<ImageView>(R.id.incomeStatus)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.showOpen)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.incomeStatus)?.visibility = View.GONE
            findViewById<TextView>(R.id.showOpen)?.visibility = View.VISIBLE
        }
        // Starts true because there is no runtime write-settings grant to check before API 23, so
        // the row shows as done on those versions.
        var allowRing = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                findViewById<ImageView>(R.id.ringStatus)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.setRingOpen)?.visibility = View.GONE
            } else {
                findViewById<ImageView>(R.id.ringStatus)?.visibility = View.GONE
                findViewById<TextView>(R.id.setRingOpen)?.visibility = View.VISIBLE
                allowRing = false
            }
        } else {
            findViewById<ImageView>(R.id.ringStatus)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.setRingOpen)?.visibility = View.GONE
        }

        val allowReadPhone = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionUtils.hasPermissions(this@InCallShowPermissionActivity, Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        } else {
            PermissionUtils.hasPermissions(this@InCallShowPermissionActivity, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        }
        if (allowReadPhone) {
            findViewById<ImageView>(R.id.readPhoneStatus)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.readPhoneOpen)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.readPhoneStatus)?.visibility = View.GONE
            findViewById<TextView>(R.id.readPhoneOpen)?.visibility = View.VISIBLE
        }

        val allowNotify = PermissionUtils.notificationListenerEnable(MainApplication.mAppContext)
        if (allowNotify) {
            findViewById<ImageView>(R.id.notifyStatus)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.notifyOpen)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.notifyStatus)?.visibility = View.GONE
            findViewById<TextView>(R.id.notifyOpen)?.visibility = View.VISIBLE
        }

        // There is no else branch, and nothing clears the flag once it is set, so the row stays
        // marked done for the life of this instance.
        if (aliveClick) {
            findViewById<ImageView>(R.id.aliveStatus)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.aliveOpen)?.visibility = View.GONE
        }

        val allowPop = isBackPopAllowed()
        if (allowPop) {
            findViewById<ImageView>(R.id.popStatus)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.popOpen)?.visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.popStatus)?.visibility = View.GONE
            findViewById<TextView>(R.id.popOpen)?.visibility = View.VISIBLE
        }

        // For example, if every other check is true but the keep-alive row was never tapped,
        // aliveClick is false and the next button stays gone.
        if (commonROMPermissionCheck && allowRing && allowReadPhone && allowNotify && aliveClick && allowPop) {
            findViewById<SimpleCornerTextView>(R.id.nextBt)?.visibility = View.VISIBLE
        } else {
            findViewById<SimpleCornerTextView>(R.id.nextBt)?.visibility = View.GONE
        }
    }

    private fun opWriteSetting(context: Context) {
        // ACTION_MANAGE_WRITE_SETTINGS exists from API 23. Below that level only a toast is shown
        // and no screen opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The package: URI points the write-settings screen at this app's own entry.
            intent.data = Uri.parse("package:" + context.packageName)
            startActivity(intent)
        } else {
            Toaster.show("系统版本太低，无法跳转")
        }
    }

    private fun openAppDetailSetting() {
        // Any exception from building or starting the details intent is caught and printed, so a
        // failed tap leaves the user on this page.
        try {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            // The package name comes from the application context rather than from this activity.
            intent.data = Uri.fromParts("package", MainApplication.mAppContext?.packageName, null)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_income_permission
    }

    companion object {
        /**
         * Returns true for the one model matched by name and for any ROM other than the two that
         * RomUtils identifies. On those two ROMs it defers to the ROM-specific Utils check. The
         * model match is the same one initPages excludes, so that model never shows the pop-up row
         * yet still counts as allowed in the next-button check.
         */
        fun isBackPopAllowed(): Boolean {
            if ("vivo Y66".equals(Build.MODEL, ignoreCase = true)) {
                return true
            }
            if (RomUtils.isXiaomi()) {
                return Utils.isBackPopAllowedXiaomi()
            } else if (RomUtils.isVivo()) {
                return Utils.isBackPopAllowedVivo()
            }
            return true
        }
    }

}
