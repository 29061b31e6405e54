/*
 * A singleton function object: each call inflates a new ActivityDesktopWidgetBinding from the
 * inflater it is given.
 */
package base

import android.view.LayoutInflater
import databinding.ActivityDesktopWidgetBinding

/** ActivityDesktopWidgetBinding::inflate, handed to DesktopWidgetActivity's BaseActivity. */
object DesktopWidgetInflater : (LayoutInflater) -> ActivityDesktopWidgetBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityDesktopWidgetBinding.inflate(inflater)
}
