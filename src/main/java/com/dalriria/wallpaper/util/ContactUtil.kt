package com.dalriria.wallpaper.util

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import android.provider.ContactsContract.PhoneLookup

/** Who a number is: its contact's name, else the name that the call log kept for it. */
object ContactUtil {
    class ContactInfo(val displayName: String?)

    interface Callback {
        fun onFinish(data: ContactInfo?)
    }

    /** Looks off the main thread and answers on it; null when neither knows the number. */
    @JvmStatic
    fun getContentCallLog(context: Context, phone: String, callback: Callback) = ThreadManager.get().execute {
        val name = query(context, Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone)), PhoneLookup.DISPLAY_NAME, null, null)
            ?: query(context, CallLog.Calls.CONTENT_URI, CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER + " = ?", arrayOf(phone))
        Handler(Looper.getMainLooper()).post { callback.onFinish(name?.let { ContactInfo(it) }) }
    }

    /** The column of the first row; null without rows, or without the permission to read them. */
    private fun query(context: Context, uri: Uri, column: String, selection: String?, args: Array<String>?) = try {
        context.contentResolver.query(uri, arrayOf(column), selection, args, null)?.use { if (it.moveToFirst()) it.getString(0) else null }
    } catch (e: SecurityException) {
        null
    }
}
