/*
 * Holds the request that removes an account. The caller passes the token, which may be null, and
 * runApi wraps the call.
 */
package settings

import androidx.lifecycle.ViewModel
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi

/** The account removal's request. */
class DestroyViewModel : ViewModel() {
    suspend fun destroy(token: String?) = runApi { PaperHttpManager.service.destroyAccount(token) }
}
