package privacy

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The start-up that waits for the user's consent (run once it is given). The SDKs that it started
 * (push, ads, statistics) are not part of this build, so it has nothing to start yet.
 * The Int is not read.
 */
class PrivacyCheck(index: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {}
}
