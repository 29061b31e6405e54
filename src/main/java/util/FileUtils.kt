package util

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {
    /** A picked picture as [path, name]: a file's own, or else a copy of its content in the app's cache. */
    @JvmStatic
    fun getPathAndName(resolver: ContentResolver, uri: Uri): Array<String> {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return arrayOf(uri.path!!, File(uri.path!!).name)
        val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: "picture-${System.currentTimeMillis()}.jpg"
        val copy = File(AppUtils.getContext().cacheDir, "photos/$name").apply { parentFile?.mkdirs() }
        resolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return arrayOf(copy.path, name)
    }

    /** Makes the folders of path: path itself when isDir, else the folder that holds it. */
    @JvmStatic
    fun makeDirs(path: String, isDir: Boolean) = File(path).let { if (isDir) it else it.parentFile }?.mkdirs() ?: false

    @JvmStatic
    fun isFileExist(path: String) = File(path).isFile
}
