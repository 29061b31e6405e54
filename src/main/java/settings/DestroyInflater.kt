/*
 * Turns a layout inflater into the account removal screen's view binding, as a plain function
 * object.
 */
package settings

import android.view.LayoutInflater
import databinding.ActivityAccountDestroyBinding

/** ActivityAccountDestroyBinding::inflate, handed to AccountDestroyActivity's BaseActivity. */
object DestroyInflater : (LayoutInflater) -> ActivityAccountDestroyBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityAccountDestroyBinding.inflate(inflater)
}
