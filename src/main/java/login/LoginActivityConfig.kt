/*
 * Turns a LayoutInflater into the login screen's view binding.
 */
package login

import android.view.LayoutInflater
import databinding.ActivityLoginBinding

/** ActivityLoginBinding::inflate, handed to LoginActivity's BaseActivity. */
object LoginActivityConfig : (LayoutInflater) -> ActivityLoginBinding {
    /**
     * Delegates to the binding's generated inflate.
     */
    override fun invoke(inflater: LayoutInflater) = ActivityLoginBinding.inflate(inflater)
}
