/*
 * Binds the confirmation screen's views: a title bar, a CheckBox and two TextView buttons, all
 * found by id when the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_account_destroy. */
class ActivityAccountDestroyBinding(private val root: View) : ViewBinding {
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    /**
     * The binding holds view references only and stores no state. The checked state is read from
     * this CheckBox itself.
     */
    @JvmField val cbContent: CheckBox = root.findViewById(R.id.cb_content)
    @JvmField val tvCancel: TextView = root.findViewById(R.id.tv_cancel)
    @JvmField val tvConfirm: TextView = root.findViewById(R.id.tv_confirm)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityAccountDestroyBinding(inflater.inflate(R.layout.activity_account_destroy, null, false))
    }
}
