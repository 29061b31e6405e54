/*
 * A function object that inflates My widgets' binding, for places that expect a
 * LayoutInflater-to-binding function.
 */
package editwidget

import android.view.LayoutInflater
import databinding.ActivityMyWidgetBinding

/** ActivityMyWidgetBinding::inflate, handed to MyWidgetActivity's BaseActivity. */
object MyWidgetInflater : (LayoutInflater) -> ActivityMyWidgetBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityMyWidgetBinding.inflate(inflater)
}
