/*
 * Shows a bottom sheet that lists the frame's photos, one tappable row each, plus an add row.
 * Tapping a row removes that photo from this dialog's list, from the editor's view model and from
 * the sheet. If the removed photo was the current one, the first remaining photo becomes current.
 * Then the previews are redrawn.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.ImgBean
import com.dalriria.wallpaper.ui.desktop.edit.EditWidgetActivity
import databinding.DialogBackgroundBinding

/** The frame's photos: a row each, which a tap removes from the frame, and "添加照片", which adds one (the listener). */
class BackgroundDialog(private val activity: AppCompatActivity, private val photos: MutableList<ImgBean>, private val binding: DialogBackgroundBinding,
                       private val listener: View.OnClickListener) : Dialog(activity, R.style.bottom_dialog), DefaultLifecycleObserver {

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Dialog>.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        val list = binding.llPhotos
        photos.forEach { photo ->
            list.addView(TextView(context).apply {
                text = context.getString(R.string.widget_photo_remove, photo.name)
                setPadding(32, 24, 32, 24)
                setOnClickListener {
                    photos.remove(photo)
                    list.removeView(this)
                    // The cast throws for any screen that is not EditWidgetActivity.
                    val model = (activity as EditWidgetActivity).viewModel
                    model.photos.remove(photo)
                    // The check uses ==, so the current photo moves on whenever it equals the
                    // removed one. If no photos are left, it becomes null.
                    if (model.currentPhoto.value.value == photo) model.currentPhoto.value.value = model.photos.firstOrNull()
                    activity.pagerAdapter.notifyDataSetChanged()
                }
            })
        }
        binding.tvAdd.setOnClickListener {
            // The sheet closes before the listener runs, and nothing here shows it again.
            dismiss()
            listener.onClick(it)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) = dismiss()
}
