package base

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

/**
 * The activity base of every screen: inflates its view binding and sets the bars up.
 * The Int of the second constructor is not read.
 */
abstract class BaseActivity<VB : ViewBinding>(private val inflate: (LayoutInflater) -> VB) : AppCompatActivity() {

    constructor(index: Int, inflate: (LayoutInflater) -> VB) : this(inflate)

    lateinit var binding: VB

    fun requireBinding() = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflate(layoutInflater)
        setContentView(binding.root)
        initImmersionBar()
    }

    open fun initImmersionBar() = setTransparentStatusBar()

    inline fun <reified T : ViewModel> provideViewModel() = ViewModelProvider(this).get(T::class.java)

    open fun setTransparentStatusBar() = ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
}
