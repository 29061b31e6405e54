/*
 * Binds the lock settings screen's title bar, a SwitchCompat and three labels. All are looked up
 * from the inflated root when the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_lock_set. */
class LockSetBinding(private val root: View) : ViewBinding {
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    /**
     * A SwitchCompat, whose isChecked gives the toggle state. The binding stores no copy of it and
     * registers no listener.
     */
    @JvmField val switchLockBroad: SwitchCompat = root.findViewById(R.id.switch_lock_broad)
    @JvmField val tvLockBroad: TextView = root.findViewById(R.id.tv_lock_broad)
    @JvmField val tvSystemLock: TextView = root.findViewById(R.id.tv_system_lock)
    @JvmField val tvSystemLockState: TextView = root.findViewById(R.id.tv_system_lock_state)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = LockSetBinding(inflater.inflate(R.layout.activity_lock_set, null, false))
    }
}
