/*
 * A singleton function object: each call inflates a new ActivityAllCategoryBinding from the
 * inflater it is given.
 */
package catalog

import android.view.LayoutInflater
import databinding.ActivityAllCategoryBinding

/** ActivityAllCategoryBinding::inflate, handed to AllCategoryActivity's BaseActivity. */
object ActivityInflater : (LayoutInflater) -> ActivityAllCategoryBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityAllCategoryBinding.inflate(inflater)
}
