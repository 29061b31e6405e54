/*
 * Shows an update prompt titled with the new version and carrying its release notes. "以后再说" only
 * closes the prompt, and "立即更新" starts a background download.
 */
package com.dalriria.wallpaper.update

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.dalriria.wallpaper.downloader.Downloader
import com.dalriria.wallpaper.repository.bean.UpdateAppBean
import com.hjq.toast.Toaster

/** The newest version's news; "立即更新" downloads its installer in the background, with a notification. */
object UpdateDialog {
    @JvmStatic
    fun show(activity: Activity, bean: UpdateAppBean) {
        AlertDialog.Builder(activity)
            .setTitle("发现新版本 V${bean.appver}")
            .setMessage(bean.updateContent)
            .setNegativeButton("以后再说", null)
            .setPositiveButton("立即更新") { _, _ ->
                Toaster.show("开始在后台下载....")
                // If installFile is null, the click ends here, after the toast, and no download
                // starts.
                Downloader.downloadNewestApk(bean.installFile ?: return@setPositiveButton, "", null, true)
            }
            .show()
    }
}
