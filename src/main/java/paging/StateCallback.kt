/*
 * Runs one of two callbacks, chosen by index. Index 4 copies the append state of
 * CombinedLoadStates onto a FooterAdapter. Any other index treats the value as a Resource of a
 * person: it fills the activity's VideoPvViewModel and then adds the person fragment. The public
 * constructors fix which kind of target goes with each use.
 */
package paging

import androidx.lifecycle.ViewModelProvider
import androidx.paging.CombinedLoadStates
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.PreviewPersonBean
import com.dalriria.wallpaper.repository.bean.Resource
import com.dalriria.wallpaper.ui.me.follow.VideoPvPersonActivity
import com.dalriria.wallpaper.ui.wallpaper.preview.VideoPvPersonFragment
import com.hjq.toast.Toaster
import footer.FooterAdapter
import viewmodel.VideoPvViewModel

/**
 * A group of the app's callbacks, picked by index: 4 gives a list's footer the
 * state of its next page; 12 shows a person page's wallpapers once the person is fetched.
 */
class StateCallback private constructor(private val index: Int, private val target: Any) : (Any?) -> Unit {

    constructor(index: Int, footer: FooterAdapter) : this(index, footer as Any)

    constructor(index: Int, activity: VideoPvPersonActivity) : this(index, activity as Any)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Only the next page's state is passed on; the refresh and prepend states are dropped.
        if (index == 4) {
            (target as FooterAdapter).loadState = (value as CombinedLoadStates).append
            return
        }
        val activity = target as VideoPvPersonActivity
        val result = value as Resource<PreviewPersonBean>
        // On failure, only the server's message is shown, and the view model and fragments stay as
        // they were.
        if (!result.isOk) {
            Toaster.show(result.msg)
            return
        }
        val viewModel = ViewModelProvider(activity)[VideoPvViewModel::class.java]
        // A missing "qid" becomes an empty string, and currentKey starts out equal to it.
        viewModel.realCategory = activity.intent.getStringExtra("qid") ?: ""
        viewModel.currentKey = viewModel.realCategory
        result.requiredData().wallpaper?.let { viewModel.seed(it) }
        // When the callback fires again, this check keeps a second fragment from being added on
        // top of the first.
        if (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, VideoPvPersonFragment()).commit()
        }
    }
}
