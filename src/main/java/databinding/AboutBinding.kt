/*
 * Holds the views of the about screen, each found by id once when the binding is built.
 * Construction throws a NullPointerException if any id is missing from the layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_about. */
class AboutBinding(private val root: View) : ViewBinding {
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    @JvmField val tvVersion: TextView = root.findViewById(R.id.tv_version)
    @JvmField val tvPrivacyContent: TextView = root.findViewById(R.id.tv_privacy_content)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = AboutBinding(inflater.inflate(R.layout.activity_about, null, false))
    }
}
