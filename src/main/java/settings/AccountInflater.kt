/*
 * Turns a layout inflater into the account screen's view binding, as a plain function object.
 */
package settings

import android.view.LayoutInflater
import databinding.ActivityAccountBinding

/** ActivityAccountBinding::inflate, handed to AccountActivity's BaseActivity. */
object AccountInflater : (LayoutInflater) -> ActivityAccountBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityAccountBinding.inflate(inflater)
}
