/*
 * Offers a two-item dialog. The first item opens the gallery with request code 1, and the other
 * takes a photo with request code 2. Results come back through the activity's onActivityResult. A
 * photo or crop gets a new file under cacheDir/photos, named from its kind and the current
 * milliseconds, and is shared through the FileProvider authority packageName + ".fileprovider".
 * photoFile, photoUri and cropFile are set before each launch, so the caller can read them when
 * the result arrives; each new launch overwrites them.
 */
package picker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.dalriria.wallpaper.R
import java.io.File

/**
 * Picks a picture: from the gallery (request 1, the picture's Uri in the result) or from the camera
 * (request 2, into photoFile at photoUri). startCrop crops a picture square into cropFile (request 3).
 */
class ImagePickDialog(private val activity: Activity) {

    @JvmField
    var photoFile: File? = null

    @JvmField
    var photoUri: Uri? = null

    @JvmField
    var cropFile: File? = null

    private val dialog = AlertDialog.Builder(activity)
        .setItems(arrayOf(activity.getString(R.string.album_pick), activity.getString(R.string.album_camera))) { _, which ->
            if (which == 0) activity.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), 1) else takePhoto()
        }
        .create()

    fun show() = dialog.show()

    fun cancel() = dialog.cancel()

    private fun takePhoto() {
        val file = newFile("photo")
        photoFile = file
        photoUri = uriOf(file)
        // EXTRA_OUTPUT makes the camera write the full image into the file. The write grant lets
        // the camera app write to the content Uri.
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 2)
    }

    fun startCrop(uri: Uri?) {
        // A null Uri starts no crop.
        uri ?: return
        val file = newFile("crop")
        cropFile = file
        // aspectX and aspectY of 1 ask for a square. The read grant covers the source, and the
        // write grant covers the output Uri.
        activity.startActivityForResult(Intent("com.android.camera.action.CROP").setDataAndType(uri, "image/*")
            .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
            .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 3)
    }

    /**
     * mkdirs creates the photos directory on first use.
     */
    private fun newFile(kind: String) = File(activity.cacheDir, "photos/$kind-${System.currentTimeMillis()}.jpg").apply { parentFile?.mkdirs() }

    private fun uriOf(file: File) = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
}
