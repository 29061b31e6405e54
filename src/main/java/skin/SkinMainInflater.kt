/*
 * Turns a layout inflater into the skin main screen's view binding, as a plain function object.
 */
package skin

import android.view.LayoutInflater
import bindings.ActivitySkinMainBinding

/** ActivitySkinMainBinding::inflate, handed to SkinMainActivity's BaseActivity. */
object SkinMainInflater : (LayoutInflater) -> ActivitySkinMainBinding {
    override fun invoke(inflater: LayoutInflater) = ActivitySkinMainBinding.inflate(inflater)
}
