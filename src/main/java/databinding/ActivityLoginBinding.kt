/*
 * Binds the login screen's nine views, which are found directly from the root with no nested title
 * bar binding. Construction throws a NullPointerException if any id is absent, and a
 * ClassCastException if a view has another type.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R
import com.google.android.material.textfield.TextInputEditText

/** The binding of layout activity_login. */
class ActivityLoginBinding(private val root: View) : ViewBinding {
    @JvmField val closeIcon: ImageView = root.findViewById(R.id.close_icon)
    /**
     * A Material TextInputEditText, while codeInput is a plain EditText. Both return their text
     * through getText, which holds an Editable and not a String.
     */
    @JvmField val phoneInput: TextInputEditText = root.findViewById(R.id.phone_input)
    @JvmField val codeInput: EditText = root.findViewById(R.id.code_input)
    @JvmField val sendCodeView: TextView = root.findViewById(R.id.send_code_view)
    @JvmField val loginButton: TextView = root.findViewById(R.id.login_button)
    /**
     * The agreement state is read from this CheckBox's isChecked; the binding keeps no copy of it.
     */
    @JvmField val agreeCheck: CheckBox = root.findViewById(R.id.agree_check)
    @JvmField val protocolText: TextView = root.findViewById(R.id.protocol_text)
    @JvmField val tvWxBtn: TextView = root.findViewById(R.id.tv_wx_btn)
    @JvmField val tvQqBtn: TextView = root.findViewById(R.id.tv_qq_btn)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityLoginBinding(inflater.inflate(R.layout.activity_login, null, false))
    }
}
