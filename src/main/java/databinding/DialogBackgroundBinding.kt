/*
 * Binds the background dialog's photo row container and add button. Both are found once from the
 * dialog layout's root, which has no parent until the dialog attaches it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout dialog_background. */
class DialogBackgroundBinding(private val root: View) : ViewBinding {
    /**
     * Typed as LinearLayout so children can be added or removed without a cast.
     */
    @JvmField val llPhotos: LinearLayout = root.findViewById(R.id.ll_photos)
    @JvmField val tvAdd: TextView = root.findViewById(R.id.tv_add)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogBackgroundBinding(inflater.inflate(R.layout.dialog_background, null, false))
    }
}
