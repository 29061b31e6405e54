/*
 * Binds activity_skin_set: an included title bar, a player view and an image view, a seek bar, two
 * status texts each listed with a switch, a permission label with its state text, and a button,
 * all found once by id when the binding is built.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.cyvitix.myvideoplayer.view.MyPlayerView
import com.dalriria.wallpaper.R
import databinding.LayoutTitleBarBinding

/** The binding of layout activity_skin_set. */
class ActivitySkinSetBinding(private val root: View) : ViewBinding {
    @JvmField val toolbar = LayoutTitleBarBinding(root.findViewById(R.id.toolbar))
    /**
     * The view under pv_skin must be a MyPlayerView, or building the binding fails at this field.
     */
    @JvmField val pvSkin: MyPlayerView = root.findViewById(R.id.pv_skin)
    @JvmField val ivImg: ImageView = root.findViewById(R.id.iv_img)
    @JvmField val seekBar: SeekBar = root.findViewById(R.id.seek_bar)
    @JvmField val tvWxStatus: TextView = root.findViewById(R.id.tv_wx_status)
    @JvmField val switchWx: SwitchCompat = root.findViewById(R.id.switch_wx)
    @JvmField val tvAppStatus: TextView = root.findViewById(R.id.tv_app_status)
    @JvmField val switchApp: SwitchCompat = root.findViewById(R.id.switch_app)
    @JvmField val tvPermission: TextView = root.findViewById(R.id.tv_permission)
    @JvmField val tvPermissionState: TextView = root.findViewById(R.id.tv_permission_state)
    @JvmField val tvBtn: TextView = root.findViewById(R.id.tv_btn)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivitySkinSetBinding(inflater.inflate(R.layout.activity_skin_set, null, false))
    }
}
