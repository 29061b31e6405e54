/*
 * Turns a layout inflater into the lock settings screen's view binding, as a function object.
 */
package setting

import android.view.LayoutInflater
import databinding.LockSetBinding

/** LockSetBinding::inflate, handed to LockSetActivity's BaseActivity. */
object LockSetBindingFactory : (LayoutInflater) -> LockSetBinding {
    override fun invoke(inflater: LayoutInflater) = LockSetBinding.inflate(inflater)
}
