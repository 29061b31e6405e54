/*
 * Turns a layout inflater into the settings screen's view binding, as a function object.
 */
package setting

import android.view.LayoutInflater
import databinding.SettingBinding

/** SettingBinding::inflate, handed to SettingActivity's BaseActivity. */
object SettingBindingFactory : (LayoutInflater) -> SettingBinding {
    override fun invoke(inflater: LayoutInflater) = SettingBinding.inflate(inflater)
}
