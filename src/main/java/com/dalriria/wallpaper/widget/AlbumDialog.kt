/*
 * Offers up to two options for a web page's file chooser: pick an image with ACTION_GET_CONTENT,
 * or take a photo with the camera. Each option builds its intent only when tapped. The intent is
 * started from the resumed WebviewFragment, which gets the result under PHOTO_REQUEST. For the
 * camera, the photo's content URI is kept in BaseApplication.takePhotoUri, so code handling the
 * result can find where the picture was written.
 */
package com.dalriria.wallpaper.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import base.BaseApplication
import com.common.x5webview.WebviewFragment
import com.dalriria.wallpaper.R
import java.io.File

/** A web page's file chooser: a picture from the album, or a photo from the camera; the answer goes to the web page's fragment. */
class AlbumDialog(context: Context?, album: Boolean, camera: Boolean) : Dialog(context!!) {

    init {
        val options = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        if (album) options.addView(option(R.string.album_pick) { Intent(Intent.ACTION_GET_CONTENT).setType("image/*") })
        if (camera) options.addView(option(R.string.album_camera) {
            // The timestamp gives each photo its own file, and mkdirs creates the photos folder
            // under the cache the first time.
            val photo = File(context!!.cacheDir, "photos/photo-${System.currentTimeMillis()}.jpg").apply { parentFile?.mkdirs() }
            val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", photo)
            BaseApplication.takePhotoUri = uri
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        })
        setContentView(options)
    }

    private fun option(text: Int, intent: () -> Intent) = TextView(context).apply {
        setText(text)
        setPadding(48, 36, 48, 36)
        setOnClickListener {
            // Only a resumed WebviewFragment can start the request. If there is none, nothing is
            // launched, but the dialog still closes.
            val page = (context as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<WebviewFragment>().firstOrNull { it.isResumed }
            page?.startActivityForResult(intent(), WebviewFragment.PHOTO_REQUEST)
            dismiss()
        }
    }
}
