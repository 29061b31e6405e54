package com.dalriria.wallpaper.activity.basepost

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import java.io.File

/** The base of the screens that post a file. */
abstract class BasePostActivity : AppCompatActivity() {

    companion object {
        /** The file behind a media store uri as [path, file name]; empty when it has none. */
        @JvmStatic
        fun getRealPathFromURI(uri: Uri, context: Context): Array<String> {
            val path = context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)) else null }
            return if (path == null) emptyArray() else arrayOf(path, File(path).name)
        }
    }
}
