/*
 * Turns a layout inflater into the GuideAutoDialogAc screen's view binding, as a plain function
 * object.
 */
package skin

import android.view.LayoutInflater
import bindings.ActivityGuideAutoBinding

/** ActivityGuideAutoBinding::inflate, handed to GuideAutoDialogAc's BaseActivity. */
object GuideAutoInflater : (LayoutInflater) -> ActivityGuideAutoBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityGuideAutoBinding.inflate(inflater)
}
