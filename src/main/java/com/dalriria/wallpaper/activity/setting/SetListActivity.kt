/*
 * Builds the settings list screen. initPages connects each row to a HyRouter route or a dialog,
 * shows the cache size measured once at start, and ties the logout button to the current login
 * state. The clear-cache dialog deletes cache and history off the main thread, but only when its
 * checkbox is ticked. The logout dialog is built on the first tap and shown again on later taps. A
 * RESULT_OK from the account-safe page closes this screen with the same result.
 */
package com.dalriria.wallpaper.activity.setting

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import com.common.baselib.activity.MvvmActivity
import com.common.baselib.router.HyRouter
import user.UserManager
import com.common.baselib.util.DataBindingHelper
import com.common.baselib.util.DataCleanUtil
import display.DensityUtils
import com.dalriria.wallpaper.R
import base.BaseApplication as MainApplication
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.databinding.SettingBinding
import com.dalriria.wallpaper.statistics.SAStatistics
import com.dalriria.wallpaper.util.ChannelUtil
import com.dalriria.wallpaper.util.DialogUtil
import com.dalriria.wallpaper.util.ThreadManager
import com.dalriria.wallpaper.widget.SetItemLayout
import com.dalriria.wallpaper.widget.SimpleCornerTextView

class SetListActivity : MvvmActivity<SettingBinding, SetViewModel>() {
    /**
     * Stays null until the first logout tap. After that it holds the dialog returned by
     * DialogUtil.showTextDialog, so later taps call show() on the same instance.
     */
    var logoutDialog: Dialog? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_list
    }

    override fun initPages() {
        findViewById<SetItemLayout>(R.id.setlist_push).setOnClickListener {
            SAStatistics.track("setting", "push_set_click")
            HyRouter.create("/page/pushSet").open(this)
        }
        findViewById<SetItemLayout>(R.id.setlist_ring).setOnClickListener {
            HyRouter.create("/page/ringManage").open(this)
        }
        // Measured only here, when the page is built. The subtitle is not measured again later;
        // only the "0K" set after a clear replaces it.
        val cacheSize = DataCleanUtil.getTotalCacheSize(MainApplication.getAppContext())
        findViewById<SetItemLayout>(R.id.setlist_cache_clear).setSubTitle(cacheSize)
        findViewById<SetItemLayout>(R.id.setlist_cache_clear).setOnClickListener {
            if (clearCacheDialog == null) {
                showClearDialog()
            } else {
                clearCacheDialog?.show()
            }
        }
        findViewById<SetItemLayout>(R.id.setlist_account_set).setOnClickListener {
            // Opened with REQUEST_CANCEL_ACCOUNT so that onActivityResult can recognise the result
            // coming back from this page.
            HyRouter.create("/page/accountSafe").requestCode(Consts.REQUEST_CANCEL_ACCOUNT).open(this)
        }
        // For the vivo channel only, the account row gets a different title. Its click route stays
        // the same.
        if (ChannelUtil.isVivoChannel()) {
            findViewById<SetItemLayout>(R.id.setlist_account_set)?.setTitle("账号/隐私设置")
        }
        findViewById<SetItemLayout>(R.id.setlist_lockscreen)?.setOnClickListener {
            SAStatistics.track("me", "lock_screen_click")
            HyRouter.create("/page/lockSet").open(this)
        }

        findViewById<SetItemLayout>(R.id.setlist_feedback).setOnClickListener {
            HyRouter.create("/page/feedback").open(this)
        }
        findViewById<SetItemLayout>(R.id.setlist_about_us).setOnClickListener {
            SAStatistics.track("me", "Person_help")
            HyRouter.create("/page/about_us").open(this)
        }
        // The visibility of the logout button follows UserManager.isLogin() as read when initPages
        // runs.
        DataBindingHelper.showView(findViewById<SimpleCornerTextView>(R.id.logout), UserManager.isLogin())
        findViewById<SimpleCornerTextView>(R.id.logout).setOnClickListener {
            SAStatistics.track("login", "Log_out")
            if (logoutDialog == null) {
                // Confirming calls logout on the application and then finishes this screen. No
                // result code is set on this path.
                logoutDialog = DialogUtil.showTextDialog(it.context, "温馨提示",
                    getString(R.string.dialog_logout_msg), null,
                    View.OnClickListener {
                        (application as MainApplication).logout()
                        finish()
                    },
                    Gravity.CENTER
                )
            } else {
                logoutDialog?.show()
            }
        }
    }

    private var clearCacheDialog: Dialog? = null
    /**
     * Inflates dialog_clear_cache into an AlertDialog and wires its cancel and ok buttons. It then
     * shows the dialog and sizes its window, and returns the dialog.
     */
    private fun showClearDialog(): Dialog {
        val inflater = LayoutInflater.from(this)
        val v = inflater.inflate(R.layout.dialog_clear_cache, null)
        val cancelDialogView: TextView = v.findViewById(R.id.cancel)
        val okDialogView: TextView = v.findViewById(R.id.ok)
        val dialog: Dialog = AlertDialog.Builder(this, R.style.progress_dialog).create()

        cancelDialogView.setOnClickListener {
            dialog.dismiss()
        }

        okDialogView.setOnClickListener {
            // If the checkbox is not ticked, nothing is cleared and ok just closes the dialog.
            val clearRecent = v.findViewById<CheckBox>(R.id.clearRecent)
            if (clearRecent.isChecked) {
                // Deleting cache files and the history for the current token runs on
                // ThreadManager's executor, so the main thread is not blocked.
                ThreadManager.get().execute {
                    DataCleanUtil.clearAllCache(MainApplication.getAppContext())
                    MainApplication.mHistoryDao?.clearMyAllData(UserManager.getToken())
                }
                // Set at once on the main thread, without waiting for the background clear to
                // finish.
                findViewById<SetItemLayout>(R.id.setlist_cache_clear).setSubTitle("0K")
            }
            dialog.dismiss()
        }

        // Back presses and touches outside are ignored, so only the cancel and ok buttons close
        // the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        // The custom view is set after show(), so it replaces the layout the AlertDialog installs
        // when shown.
        dialog.window?.setContentView(v)
        val dialogWindow = dialog.window
        val p: WindowManager.LayoutParams? = dialogWindow?.attributes
        val padding: Int = DensityUtils.dpToPx(120f)
        // Width is the screen width minus a fixed margin. For example, if getWidth() gives 1080
        // and dpToPx(120f) gives 360, the dialog is 720 wide. The height wraps its content.
        p?.width = DensityUtils.getWidth() - padding
        p?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = p
        return dialog
    }

    private var cancelUserDialog: Dialog? = null
    private var deleteDialog: Dialog? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for REQUEST_CANCEL_ACCOUNT is handled: it is passed back to this
        // screen's caller and the screen closes. Any other result leaves the screen open.
        if (requestCode == Consts.REQUEST_CANCEL_ACCOUNT && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }
}
