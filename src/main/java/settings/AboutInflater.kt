/*
 * Turns a layout inflater into the about screen's view binding, as a function object.
 */
package settings

import android.view.LayoutInflater
import databinding.AboutBinding

/** AboutBinding::inflate, handed to AboutUsActivity's BaseActivity. */
object AboutInflater : (LayoutInflater) -> AboutBinding {
    override fun invoke(inflater: LayoutInflater) = AboutBinding.inflate(inflater)
}
