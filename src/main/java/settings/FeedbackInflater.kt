/*
 * Turns a layout inflater into the feedback screen's view binding, as a plain function object.
 */
package settings

import android.view.LayoutInflater
import databinding.ActivityFeedbackBinding

/** ActivityFeedbackBinding::inflate, handed to FeedbackActivity's BaseActivity. */
object FeedbackInflater : (LayoutInflater) -> ActivityFeedbackBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityFeedbackBinding.inflate(inflater)
}
