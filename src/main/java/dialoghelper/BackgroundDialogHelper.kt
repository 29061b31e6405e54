package dialoghelper

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.dalriria.wallpaper.repository.bean.ImgBean
import databinding.DialogBackgroundBinding

/** The frame's photo list dialog: its screen, a copy of the photos, its binding, the add click and, once made, the dialog. */
class BackgroundDialogHelper(@JvmField val activity: Activity, @JvmField val photos: MutableList<ImgBean>, @JvmField val clickListener: View.OnClickListener) {
    @JvmField
    val bindingLazy = lazy { DialogBackgroundBinding.inflate(LayoutInflater.from(activity)) }

    @JvmField
    var dialog: Any? = null
}
