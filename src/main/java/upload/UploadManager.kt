package upload

import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import user.UserManager
import java.io.File

/** Uploads files to the server, which answers each one's address. */
class UploadManager private constructor() {

    /** The callback gets the address, on the main thread; a failed upload calls nothing. */
    fun uploadFile(name: String?, path: String?, callback: (String) -> Unit) {
        MainScope().launch { upload(name, path)?.let(callback) }
    }

    suspend fun upload(name: String?, path: String?): String? {
        path ?: return null
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), File(path))
        return runApi { PaperHttpManager.service.upload(UserManager.getToken(), name, body) }.data
    }

    companion object {
        @JvmStatic
        val instance = UploadManager()
    }
}
