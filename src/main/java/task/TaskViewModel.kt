package task

import androidx.lifecycle.ViewModel
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.TaskJobBean
import com.dalriria.wallpaper.repository.bean.runApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import user.UserManager

/** The task centre's requests. */
class TaskViewModel : ViewModel() {

    /** The user's tasks of the list's part that the name gives; null when the list fails (signed out). */
    fun getTaskOther(part: String): Flow<TaskJobBean?> = flow {
        emit(runApi { PaperHttpManager.service.taskList() }.data?.other)
    }

    /** Signs today; emits once the server has counted it (once a day). */
    fun taskSign() = flow {
        if (runApi { PaperHttpManager.service.taskSign(UserManager.getToken()) }.isOk) emit(true)
    }
}
