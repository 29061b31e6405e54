package e8

import android.view.LayoutInflater
import o7.ActivityLoginBinding

/** ActivityLoginBinding::inflate, handed to LoginActivity's BaseActivity. */
object LoginActivityConfig : (LayoutInflater) -> ActivityLoginBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityLoginBinding.inflate(inflater)
}
