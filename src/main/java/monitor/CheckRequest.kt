package monitor

import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import kotlinx.coroutines.CoroutineScope
import util.AppUtils
import kotlin.coroutines.Continuation

/** Another app came to the front: the skin goes once usage access says that neither WeChat nor QQ is in front. The Int is not read. */
class CheckRequest(index: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val now = System.currentTimeMillis()
        val events = AppUtils.getContext().getSystemService(UsageStatsManager::class.java).queryEvents(now - 60_000, now)
        val event = UsageEvents.Event()
        var front: String? = null
        while (events.getNextEvent(event)) {
            if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) front = event.packageName
        }
        if (front != "com.tencent.mm" && front != "com.tencent.mobileqq") Monitor.hide()
    }
}
