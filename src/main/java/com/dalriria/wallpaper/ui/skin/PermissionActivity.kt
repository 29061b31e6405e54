/*
 * Shows the skins' three permissions (accessibility, drawing over other apps and usage access) as
 * rows that each open their system settings page. onCreate only wires the taps. onResume rebuilds
 * every row's label from PermissionChecker, so a permission granted in settings shows when the
 * user comes back, with no result callback needed.
 */
package com.dalriria.wallpaper.ui.skin

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import base.BaseActivity
import bindings.ActivityPermissionBinding
import permission.PermissionChecker

/** The skins' permissions, a row each with its state: a tap opens its system page (accessibility's with the guide over it). */
class PermissionActivity : BaseActivity<ActivityPermissionBinding>(ActivityPermissionBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.ivBack.setOnClickListener { finish() }
        binding.toolbar.tvTitle.text = "皮肤权限"
        binding.tvAccessibility.setOnClickListener {
            startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            // Started after the settings page, so the guide opens above it.
            startActivity(Intent(this, GuideAutoDialogAc::class.java))
        }
        binding.tvOverlay.setOnClickListener {
            startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")))
        }
        binding.tvUsage.setOnClickListener { startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)) }
    }

    override fun onResume() {
        super.onResume()
        show(binding.tvAccessibility, "无障碍服务", PermissionChecker.isAccessibilityEnabled())
        show(binding.tvOverlay, "悬浮窗", PermissionChecker.canDrawOverlays())
        show(binding.tvUsage, "使用情况访问", PermissionChecker.hasUsageStatsAccess())
    }

    private fun show(row: TextView, name: String, granted: Boolean) {
        // The label is the name plus a status suffix: for example "悬浮窗：已开启" when granted, or
        // "悬浮窗：去开启" when not.
        row.text = name + if (granted) "：已开启" else "：去开启"
    }
}
