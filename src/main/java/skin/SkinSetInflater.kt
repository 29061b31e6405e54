/*
 * Turns a layout inflater into the skin settings screen's view binding, as a plain function
 * object.
 */
package skin

import android.view.LayoutInflater
import bindings.ActivitySkinSetBinding

/** ActivitySkinSetBinding::inflate, handed to SkinSetActivity's BaseActivity. */
object SkinSetInflater : (LayoutInflater) -> ActivitySkinSetBinding {
    override fun invoke(inflater: LayoutInflater) = ActivitySkinSetBinding.inflate(inflater)
}
