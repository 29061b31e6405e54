package privacy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/** The scope of the work that waits for the user's consent. */
object PrivacyScope {
    @JvmField
    val scope: CoroutineScope = MainScope()
}
