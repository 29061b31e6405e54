/*
 * Binds the feedback form: the text field, two count labels, the picture list and the send
 * control. All are resolved from the root when the binding is created.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dalriria.wallpaper.R

/** The binding of layout activity_feedback. */
class ActivityFeedbackBinding(private val root: View) : ViewBinding {
    @JvmField val actionbar = LayoutActionbarBinding(root.findViewById(R.id.actionbar))
    @JvmField val etContent: EditText = root.findViewById(R.id.et_content)
    /**
     * The binding does not update the counts. Whatever these two TextViews show is set by their
     * owner.
     */
    @JvmField val tvTextCount: TextView = root.findViewById(R.id.tv_text_count)
    @JvmField val tvImageCount: TextView = root.findViewById(R.id.tv_image_count)
    @JvmField val rvPictures: RecyclerView = root.findViewById(R.id.rv_pictures)
    /**
     * A plain View, so only View methods such as setOnClickListener and setEnabled are available
     * without a cast.
     */
    @JvmField val postFeedback: View = root.findViewById(R.id.post_feedback)

    override fun getRoot() = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ActivityFeedbackBinding(inflater.inflate(R.layout.activity_feedback, null, false))
    }
}
