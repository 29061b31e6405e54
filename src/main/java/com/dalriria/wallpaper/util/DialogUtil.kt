package com.dalriria.wallpaper.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.dalriria.wallpaper.R

/** The app's dialogs; each is shown, and returned to be shown again. */
object DialogUtil {

    /** A title and a message (its text placed by gravity), "取消" (or cancelText) that closes it, and "确定" that closes it and runs confirm. */
    @JvmStatic
    @JvmOverloads
    fun showTextDialog(context: Context, title: String, message: String?, cancelText: String?, confirm: View.OnClickListener, gravity: Int = Gravity.CENTER): Dialog =
        show(AlertDialog.Builder(context).setTitle(title).setMessage(message), cancelText ?: "取消", null, "确定", confirm).apply {
            findViewById<TextView>(android.R.id.message)?.gravity = gravity
        }

    /** A title and a message (placed by gravity) with two buttons of the given texts, actions and colours ("#RRGGBB"); each closes it. */
    @JvmStatic
    fun showTextDialog(context: Context, title: String, message: String?, leftText: String, rightText: String, left: View.OnClickListener,
                       right: View.OnClickListener, leftColor: String, rightColor: String, gravity: Int): Dialog =
        show(AlertDialog.Builder(context).setTitle(title).setMessage(message), leftText, left, rightText, right).apply {
            findViewById<TextView>(android.R.id.message)?.gravity = gravity
            getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor(leftColor))
            getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.parseColor(rightColor))
        }

    /** The privacy dialog, which only its buttons close: decline, or accept. */
    @JvmStatic
    fun showPrivacyDialog(activity: Activity, decline: View.OnClickListener, accept: View.OnClickListener): Dialog =
        show(AlertDialog.Builder(activity).setTitle(R.string.privacy_dialog_title).setMessage(R.string.privacy_dialog_content).setCancelable(false),
            "不同意", decline, "同意并继续", accept)

    private fun show(builder: AlertDialog.Builder, negative: String, onNegative: View.OnClickListener?, positive: String, onPositive: View.OnClickListener) =
        builder.setNegativeButton(negative, null).setPositiveButton(positive, null).show().apply {
            getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener { dismiss(); onNegative?.onClick(it) }
            getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { dismiss(); onPositive.onClick(it) }
        }
}
