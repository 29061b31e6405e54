/*
 * Turns a LayoutInflater into the person screen's view binding.
 */
package follow

import android.view.LayoutInflater
import databinding.ActivityVideoPvPersonBinding

/** ActivityVideoPvPersonBinding::inflate, handed to VideoPvPersonActivity's BaseActivity. */
object PersonInflater : (LayoutInflater) -> ActivityVideoPvPersonBinding {
    /**
     * Delegates to the binding's generated inflate.
     */
    override fun invoke(inflater: LayoutInflater) = ActivityVideoPvPersonBinding.inflate(inflater)
}
