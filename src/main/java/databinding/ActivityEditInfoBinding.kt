/*
 * Binds the profile editing screen's title bar, avatar image and two text fields, looking each up
 * once from the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_edit_info. */
class ActivityEditInfoBinding(private val root: View) : ViewBinding {
    /**
     * An actionbar binding found under id toolbar. Its own toolbar field is therefore this same
     * view, identical to its getRoot.
     */
    @JvmField val toolbar = LayoutActionbarBinding(root.findViewById(R.id.toolbar))
    @JvmField val ivAvatar: ImageView = root.findViewById(R.id.iv_avatar)
    @JvmField val etName: EditText = root.findViewById(R.id.et_name)
    @JvmField val edtIntroduction: EditText = root.findViewById(R.id.edt_introduction)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityEditInfoBinding(inflater.inflate(R.layout.activity_edit_info, null, false))
    }
}
