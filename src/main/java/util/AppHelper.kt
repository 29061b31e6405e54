package util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import com.dalriria.wallpaper.ui.desktop.edit.MyWidgetActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalriria.wallpaper.repository.bean.Resource
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException

/** Helpers of the app: a request's failure, a list's scroll-to-top button, a launcher widget's tap. */
object AppHelper {

    /** The failed result that a request's exception stands for. */
    @JvmStatic
    fun <T> failureOf(ex: Exception): Resource<T> = when (ex) {
        is CancellationException -> Resource.failure(Resource.ERROR_CANCELLED, "已取消")
        is SocketTimeoutException -> Resource.failure(Resource.ERROR_REQUEST_SERVER_TIMEOUT, "请求服务器超时")
        is IOException -> Resource.failure(Resource.ERROR_NET_UNAVAILABLE, "网络未连接")
        else -> Resource.failure(Resource.ERROR_UNKNOWN, ex.message ?: "未知错误")
    }

    /** The list's scroll-to-top button: shown once the list has scrolled down, it takes the list back to the top. */
    @JvmStatic
    fun bindScrollToTop(list: RecyclerView, button: View) {
        button.visibility = View.GONE
        button.setOnClickListener { list.scrollToPosition(0) }
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                button.visibility = if (recyclerView.computeVerticalScrollOffset() > 0) View.VISIBLE else View.GONE
            }
        })
    }

    /** A launcher widget's tap: My widgets, to pick the saved widget that it shows (as the launcher's, when launcher). */
    @JvmStatic
    fun widgetClickIntent(context: Context, appWidgetId: Int, launcher: Boolean): PendingIntent {
        val intent = Intent(context, MyWidgetActivity::class.java).putExtra("appWidgetId", appWidgetId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (launcher) intent.putExtra("LAUNCHER_WIDGET_ACTION", "launcher")
        return PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
