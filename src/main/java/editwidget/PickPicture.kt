package editwidget

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import kotlinx.coroutines.suspendCancellableCoroutine
import util.FileUtils
import kotlin.coroutines.resume

/** A picture that the user picks from the gallery, as [path, name] of a copy the app keeps; null when none is picked. */
suspend fun pickPicture(activity: ComponentActivity): Array<String>? = suspendCancellableCoroutine { continuation ->
    var launcher: ActivityResultLauncher<String>? = null
    launcher = activity.activityResultRegistry.register("widget_picture", ActivityResultContracts.GetContent()) { uri ->
        launcher?.unregister()
        continuation.resume(uri?.let { FileUtils.getPathAndName(activity.contentResolver, it) })
    }
    launcher.launch("image/*")
}
