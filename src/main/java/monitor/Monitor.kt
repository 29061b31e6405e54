/*
 * Shows a full-screen overlay window that draws a picture or a muted, looping video at a given
 * opacity, and lets touches and focus pass to the app beneath. Every show first calls hide, so at
 * most one player and one child view exist at a time, and the window is added afresh on each call.
 * tipView is one lazily made FrameLayout reused across calls, and player holds the ExoPlayer only
 * while a video is on screen. scope and lastPackage are kept here for callers; nothing in this
 * object reads them.
 */
package monitor

import android.graphics.PixelFormat
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.bumptech.glide.Glide
import kotlinx.coroutines.MainScope
import util.AppUtils
import video.VideoPlayer
import java.io.File

/** The skin shown over WeChat or QQ: a window of its own that takes no touches, and the app last in front. */
object Monitor {
    @JvmField
    val scope = MainScope()

    @JvmField
    var lastPackage: String? = null

    private val tipView by lazy { FrameLayout(AppUtils.getContext()) }

    private var player: Player? = null

    @JvmStatic
    fun getTipView(): View = tipView

    private val windowManager get() = AppUtils.getContext().getSystemService(WindowManager::class.java)

    /** Shows the skin's picture, or its video (muted, looping), at the opacity. */
    fun show(path: String, video: Boolean, ratio: Float) {
        // hide releases the old player and detaches tipView; adding a view that is still attached
        // to the window manager would throw.
        hide()
        val context = AppUtils.getContext()
        // Opacity is set on the container, so it applies to the picture and the video alike.
        tipView.alpha = ratio
        tipView.addView(if (video) {
            val exo = ExoPlayer.Builder(context).build().apply { volume = 0f; repeatMode = Player.REPEAT_MODE_ALL }
            player = exo
            VideoPlayer.playVideo(exo, Uri.fromFile(File(path)).toString())
            PlayerView(context).apply {
                useController = false
                // ZOOM fills the window and crops the overflow, matching the CENTER_CROP of the
                // picture branch.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                this.player = exo
            }
        } else {
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                Glide.with(context).load(File(path)).into(this)
            }
        })
        // This constructor makes the window match the parent in both directions; an application
        // overlay needs the draw-over-apps permission, and addView fails without it.
        windowManager.addView(tipView, WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT))
    }

    fun hide() {
        player?.release()
        player = null
        tipView.removeAllViews()
        // The check lets hide run when nothing is shown.
        if (tipView.isAttachedToWindow) windowManager.removeView(tipView)
    }
}
