package editwidget

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the template that the editor starts from. */
class LoadByCidCoroutine(private val model: EditWidgetViewModel, private val cid: String, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.loadTemplate(cid)
}
