package splash

import android.view.LayoutInflater
import binding.SplashBinding

/** SplashBinding::inflate, handed to the splash's BaseActivity. */
object SplashConfig : (LayoutInflater) -> SplashBinding {
    override fun invoke(inflater: LayoutInflater) = SplashBinding.inflate(inflater)
}
