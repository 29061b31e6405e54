/*
 * Looks up the account screen's views once, in the constructor, and exposes them as public Java
 * fields through @JvmField. The inflated root has no parent, so the caller must attach it, for
 * example with setContentView.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_account. */
class ActivityAccountBinding(private val root: View) : ViewBinding {
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    /**
     * Typed as plain View, so only View methods such as setOnClickListener are available without a
     * cast. clPhone is typed the same way.
     */
    @JvmField val clEdit: View = root.findViewById(R.id.cl_edit)
    @JvmField val clPhone: View = root.findViewById(R.id.cl_phone)
    @JvmField val tvPhoneNumber: TextView = root.findViewById(R.id.tv_phone_number)
    @JvmField val tvDestroy: TextView = root.findViewById(R.id.tv_destroy)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityAccountBinding(inflater.inflate(R.layout.activity_account, null, false))
    }
}
