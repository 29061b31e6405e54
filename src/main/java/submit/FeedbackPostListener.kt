package submit

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.runApi
import com.dalriria.wallpaper.ui.me.set.FeedbackActivity
import com.hjq.toast.Toaster
import databinding.ActivityFeedbackBinding
import kotlinx.coroutines.launch
import upload.UploadManager
import user.UserManager

/** Posts the feedback: uploads its pictures, sends their addresses with the text, then closes; the server's refusal is toasted. The Int is not read. */
class FeedbackPostListener(private val binding: ActivityFeedbackBinding, private val activity: FeedbackActivity, index: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.lifecycleScope.launch {
            val pictures = activity.getImageAdapter().images.mapNotNull { UploadManager.instance.upload(it.name, it.path) }
            val result = runApi {
                PaperHttpManager.service.feedback(UserManager.getToken(), binding.etContent.text.toString(), pictures.joinToString(","))
            }
            if (result.isOk) {
                Toaster.show("感谢您的反馈")
                activity.finish()
            } else {
                Toaster.show(result.msg)
            }
        }
    }
}
