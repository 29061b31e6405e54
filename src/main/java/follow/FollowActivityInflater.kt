/*
 * Turns a LayoutInflater into the follow screen's view binding.
 */
package follow

import android.view.LayoutInflater
import databinding.ActivityMyFollowBinding

/** ActivityMyFollowBinding::inflate, handed to MyFollowActivity's BaseActivity. */
object FollowActivityInflater : (LayoutInflater) -> ActivityMyFollowBinding {
    /**
     * Delegates to the binding's generated inflate.
     */
    override fun invoke(inflater: LayoutInflater) = ActivityMyFollowBinding.inflate(inflater)
}
