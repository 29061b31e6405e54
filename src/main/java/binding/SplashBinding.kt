/*
 * Holds the inflated splash layout and its one image view, found by id when the binding is built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout splash. */
class SplashBinding(private val root: View) : ViewBinding {
    /**
     * The field is non-null, so a layout without this id makes the constructor fail at this
     * lookup.
     */
    @JvmField val splashImage: ImageView = root.findViewById(R.id.splash_image)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = SplashBinding(inflater.inflate(R.layout.splash, null, false))
    }
}
