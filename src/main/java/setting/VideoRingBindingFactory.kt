/*
 * Turns a layout inflater into the video ring screen's view binding, as a function object.
 */
package setting

import android.view.LayoutInflater
import databinding.VideoRingBinding

/** VideoRingBinding::inflate, handed to VideoRingActivity's BaseActivity. */
object VideoRingBindingFactory : (LayoutInflater) -> VideoRingBinding {
    override fun invoke(inflater: LayoutInflater) = VideoRingBinding.inflate(inflater)
}
