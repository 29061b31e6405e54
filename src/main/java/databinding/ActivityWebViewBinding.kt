/*
 * Binds the web page screen's title bar, WebView and fragment container, all looked up once from
 * the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_web_view. */
class ActivityWebViewBinding(private val root: View) : ViewBinding {
    @JvmField val toolbar = LayoutToolbarBinding(root.findViewById(R.id.toolbar))
    @JvmField val webView: WebView = root.findViewById(R.id.web_view)
    /**
     * Fragments can be placed in this container through a FragmentManager transaction on its id;
     * the binding adds none.
     */
    @JvmField val fgContainer: FragmentContainerView = root.findViewById(R.id.fg_container)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityWebViewBinding(inflater.inflate(R.layout.activity_web_view, null, false))
    }
}
