/*
 * Turns a layout inflater into the search screen's view binding, as a plain function object.
 */
package searchpage

import android.view.LayoutInflater
import databinding.ActivitySearchBinding

/** ActivitySearchBinding::inflate, handed to SearchActivity's BaseActivity. */
object SearchActivityInflater : (LayoutInflater) -> ActivitySearchBinding {
    override fun invoke(inflater: LayoutInflater) = ActivitySearchBinding.inflate(inflater)
}
