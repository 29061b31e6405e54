/*
 * Gives the web view screen its view binding through one shared function object that inflates it.
 */
package webpage

import android.view.LayoutInflater
import databinding.ActivityWebViewBinding

/** ActivityWebViewBinding::inflate, handed to WebViewActivity's BaseActivity. */
object WebViewInflater : (LayoutInflater) -> ActivityWebViewBinding {
    override fun invoke(inflater: LayoutInflater) = ActivityWebViewBinding.inflate(inflater)
}
