/*
 * A function object that inflates the editor screen's binding, for places that expect a
 * LayoutInflater-to-binding function.
 */
package editwidget

import android.view.LayoutInflater
import databinding.ActivityEditWidgetBinding

/** ActivityEditWidgetBinding::inflate, handed to EditWidgetActivity's BaseActivity. */
object EditWidgetInflater : (LayoutInflater) -> ActivityEditWidgetBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityEditWidgetBinding.inflate(inflater)
}
