package skin

import android.graphics.drawable.Drawable
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.dalriria.wallpaper.R
import config.ScanConfig
import util.AppUtils

/** The skin screens' lazies: the master switch's listener (it keeps whether skins are on), the default opacity, and the two app marks. */
object SkinLazyValues {
    @JvmField
    val SWITCH_LISTENER: () -> CompoundButton.OnCheckedChangeListener = { CompoundButton.OnCheckedChangeListener { _, checked -> ScanConfig.isEnabled = checked } }

    @JvmField
    val DEFAULT_VALUE: () -> Float = { 0.3f }

    @JvmField
    val SELECTED_ICON: () -> Drawable = { icon(R.drawable.ic_skin_selected) }

    @JvmField
    val NORMAL_ICON: () -> Drawable = { icon(R.drawable.ic_skin_normal) }

    private fun icon(id: Int) = ContextCompat.getDrawable(AppUtils.getContext(), id)!!.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
}
