/*
 * A coroutine body that deletes one saved widget through My widgets' view model, which also sends
 * every launcher widget that showed it back to the pick. The continuation argument is not kept.
 */
package editwidget

import com.dalriria.wallpaper.repository.bean.WidgetBean
import com.dalriria.wallpaper.ui.desktop.edit.MyWidgetActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Removes the widget that edit mode took out of its section. */
class DeleteWidgetCoroutine(private val activity: MyWidgetActivity, private val bean: WidgetBean, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MyWidgetActivity.getWidgetModel(activity).delete(activity.applicationContext, bean)
    }
}
