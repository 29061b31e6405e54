/*
 * Inflates and keeps the binding when the view is asked for, then calls initView before initData
 * once that view exists.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/** The fragment base: inflates its view binding, then sets the view up and loads its data. */
abstract class BaseFragment<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : Fragment() {

    var binding: VB? = null

    abstract fun initView(view: View)

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflate(inflater).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView(view)
        initData()
    }

    override fun onDestroyView() {
        // Cleared so that a fragment which outlives its view keeps none of that view's widgets;
        // binding reads null until the next onCreateView.
        binding = null
        super.onDestroyView()
    }
}
