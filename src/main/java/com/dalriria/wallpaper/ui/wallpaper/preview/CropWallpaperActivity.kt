/*
 * Lets the user choose a screen-shaped region of an image file and sets that region as the home or
 * lock screen wallpaper. onCreate reads the target screen and file path from the intent and
 * decodes the file. It then sizes the crop view so the image fills the screen width, and fills in
 * the crop view's rectangle, shades and paints before handing it the bitmap. Tapping the button
 * asks the crop view for start and end points and a cropped bitmap built from the same path.
 * WallpaperManager then applies that bitmap to the chosen screen and the activity closes.
 */
package com.dalriria.wallpaper.ui.wallpaper.preview

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.os.Bundle

import base.BaseActivity

import com.hjq.toast.Toaster
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.widget.PhotoCropView

import compat.ExtrasCompat

import databinding.ActivityCropWallpaperBinding

import setting.WallpaperSetting

import utils.ScreenUtils

class CropWallpaperActivity :
    BaseActivity<ActivityCropWallpaperBinding>(ActivityCropWallpaperBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On API 33+ the target comes through ExtrasCompat and falls back to Desktop when absent;
        // older versions read the "type" serializable extra directly.
        val type: WallpaperSetting = if (Build.VERSION.SDK_INT >= 33) {
            ExtrasCompat.getTypeExtra(intent) as WallpaperSetting? ?: WallpaperSetting.Desktop
        } else {
            intent.getSerializableExtra("type") as WallpaperSetting
        }
        val path = intent.getStringExtra("path")
        // A missing path or an undecodable file shows a toast and returns before any click
        // listener is bound.
        if (path.isNullOrEmpty()) {
            Toaster.show("没有找到图片，请尝试清空缓存再试")
            return
        }
        val bitmap = BitmapFactory.decodeFile(path)
        if (bitmap == null) {
            Toaster.show("没有找到图片，请尝试清空缓存再试")
            return
        }
        val binding = requireBinding()
        binding.titleBar.ivBack.setOnClickListener { finish() }
        // Only Desktop and Lock swap the button image; any other value keeps the layout's image.
        when (type) {
            WallpaperSetting.Desktop -> binding.ivBtn.setImageResource(R.drawable.bt_set_desk_paper)
            WallpaperSetting.Lock -> binding.ivBtn.setImageResource(R.drawable.bt_set_lock_paper)
            else -> {}
        }
        val realW = ScreenUtils.getDisplayMetrics().widthPixels
        val realH = ScreenUtils.getDisplayMetrics().heightPixels
        // Height of the bitmap scaled to the screen width, and the screen-shaped crop width inside it
        val imageHeight = bitmap.height * realW / bitmap.width
        // Example: a 1000×2000 bitmap on a 1080×2400 screen gives imageHeight = 2000*1080/1000 =
        // 2160 and cropWidth = 1080*2160/2400 = 972. Multiplying before dividing keeps integer
        // precision.
        val cropWidth = realW * imageHeight / realH
        val layoutParams = binding.cropView.layoutParams
        layoutParams?.height = imageHeight
        binding.cropView.layoutParams = layoutParams
        // Desktop doubles the width, 972 → 1944 in the example above, which is wider than a 1080
        // screen and gives cropLeft = (1080-1944)/2 = -432.
        binding.cropView.cropWidth = when (type) {
            WallpaperSetting.Desktop -> cropWidth * 2
            else -> cropWidth
        }
        binding.cropView.screenWidth = ScreenUtils.getDisplayMetrics().widthPixels
        // Centres the crop horizontally: with cropWidth 972 on a 1080 screen, cropLeft = 54 and
        // cropRight = 1026.
        binding.cropView.cropLeft = (binding.cropView.screenWidth - binding.cropView.cropWidth) / 2
        binding.cropView.imageHeight = imageHeight
        binding.cropView.topShade = PhotoCropView.createShade(
            binding.cropView.screenWidth,
            binding.cropView.imageHeight,
            0x7a000000,
            0,
            0,
        )
        binding.cropView.bottomShade = PhotoCropView.createShade(
            binding.cropView.cropWidth,
            binding.cropView.imageHeight,
            0xff000000.toInt(),
            binding.cropView.cropWidth,
            binding.cropView.imageHeight,
        )
        // The rectangle always spans the full scaled image height; only its horizontal bounds
        // depend on the target.
        binding.cropView.cropRight = binding.cropView.cropLeft + binding.cropView.cropWidth
        binding.cropView.cropBottom = binding.cropView.imageHeight
        binding.cropView.cropTop = 0
        binding.cropView.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        binding.cropView.maskPaint = Paint().apply {
            isAntiAlias = true
        }
        binding.cropView.strokePaint = Paint().apply {
            color = 0xffffffff.toInt()
            strokeWidth = 2F
        }

        binding.cropView.setImageBitmap(bitmap)
        binding.ivBtn.setOnClickListener {
            // Both points are computed against the same screen width and image height used to size
            // the crop view above.
            val startPoint =
                binding.cropView.getRealPercentageStart(binding.cropView.screenWidth, binding.cropView.imageHeight)
            val endPoint =
                binding.cropView.getRealPercentageEnd(binding.cropView.screenWidth, binding.cropView.imageHeight)
            // When getPermissionBitmap returns null nothing happens and the activity stays open.
            // The bitmap is rebuilt from the file path, not taken from the displayed one.
            binding.cropView.getPermissionBitmap(path, startPoint, endPoint)?.let {
                // Lock maps to FLAG_LOCK; Desktop and any other value map to FLAG_SYSTEM.
                val which = if (type == WallpaperSetting.Lock) {
                    WallpaperManager.FLAG_LOCK
                } else {
                    WallpaperManager.FLAG_SYSTEM
                }
                // A null crop hint applies the whole cropped bitmap, and true allows the wallpaper
                // to be backed up.
                WallpaperManager.getInstance(this).setBitmap(it, null, true, which)
                finish()
            }
        }
    }
}
