/*
 * Binds the crop screen's title bar, crop view and button. Each is resolved by id once and kept
 * for the binding's lifetime.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.widget.PhotoCropView

/** The binding of layout activity_crop_wallpaper. */
class ActivityCropWallpaperBinding(private val root: View) : ViewBinding {
    @JvmField val titleBar = LayoutTitleBarBinding(root.findViewById(R.id.title_bar))
    /**
     * The assignment casts to PhotoCropView, so a view of another class under this id makes
     * construction throw a ClassCastException.
     */
    @JvmField val cropView: PhotoCropView = root.findViewById(R.id.crop_view)
    @JvmField val ivBtn: ImageView = root.findViewById(R.id.iv_btn)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityCropWallpaperBinding(inflater.inflate(R.layout.activity_crop_wallpaper, null, false))
    }
}
