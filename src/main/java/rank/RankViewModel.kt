package rank

import androidx.lifecycle.ViewModel
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.Job
import user.UserManager

/** The ranks and albums from the server; their requests run under disposable, cancelled with the screen. */
class RankViewModel : ViewModel() {

    @JvmField
    var disposable: Job? = Job()

    suspend fun ranks(page: Int) = runApi { PaperHttpManager.service.rank(page, PAGE_SIZE, UserManager.loginBean?.token) }

    suspend fun albums(page: Int) = runApi { PaperHttpManager.service.albums(page, PAGE_SIZE) }

    companion object {
        const val PAGE_SIZE = 10
    }
}
