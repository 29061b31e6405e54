/*
 * Getters that find the transparent-skin layout's views inside a given view by id.
 */
package kotlinx.android.synthetic.main.activity_trans_paper.view

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.widget.IndicatorSeekBar
import com.dalriria.wallpaper.widget.SimpleToolbar
import xyz.doikki.videoplayer.player.VideoView

/** The views of layout activity_trans_paper that the skin view names, as the removed Kotlin Android Extensions gave them. */
val View.toolbar: SimpleToolbar get() = findViewById(R.id.toolbar)

/**
 * Each read searches the view tree again, and an id missing from the receiver throws instead of
 * returning null.
 */
val View.permissionValue: TextView get() = findViewById(R.id.permissionValue)

val View.permissionArrow: View get() = findViewById(R.id.permissionArrow)

/**
 * The ad's video view comes from the doikki video player library.
 */
val View.adVideoPlayer: VideoView get() = findViewById(R.id.adVideoPlayer)

val View.adImg: ImageView get() = findViewById(R.id.adImg)

/**
 * The opacity slider; tvSeekValue and tvIndicator are the text views next to it.
 */
val View.alphaSeekBar: IndicatorSeekBar get() = findViewById(R.id.alphaSeekBar)

val View.tvIndicator: TextView get() = findViewById(R.id.tvIndicator)

val View.tvSeekValue: TextView get() = findViewById(R.id.tvSeekValue)

val View.setWxQqSkinBt: TextView get() = findViewById(R.id.setWxQqSkinBt)

/**
 * The WeChat switch; qqSkinSwitch is its QQ counterpart.
 */
val View.wxSkinSwitch: CompoundButton get() = findViewById(R.id.wxSkinSwitch)

val View.qqSkinSwitch: CompoundButton get() = findViewById(R.id.qqSkinSwitch)
