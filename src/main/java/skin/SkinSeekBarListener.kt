/*
 * Fades both of the skin preview's views as the opacity bar moves.
 */
package skin

import android.widget.SeekBar
import bindings.ActivitySkinSetBinding
import com.dalriria.wallpaper.ui.skin.SkinSetActivity

/** The opacity bar: the preview takes the bar's share as its opacity. */
class SkinSeekBarListener(private val binding: ActivitySkinSetBinding, activity: SkinSetActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // For example, progress 30 with max 100 gives alpha 0.3. Changes made from code count as
        // much as the user's, because fromUser is not read.
        val ratio = progress.toFloat() / seekBar.max
        binding.pvSkin.alpha = ratio
        binding.ivImg.alpha = ratio
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
