/*
 * Shows a paged list of FollowBean rows; a row's follow button calls the server and updates the
 * bean in place. The listener is cast to Activity, to open a person's page, and to LifecycleOwner,
 * to run the request, so it must be both. SameQid matches rows by qid, so paging updates keep the
 * same row for the same person.
 */
package adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.FollowBean
import com.dalriria.wallpaper.repository.bean.runApi
import com.dalriria.wallpaper.ui.me.follow.VideoPvPersonActivity
import com.hjq.toast.Toaster
import kotlinx.coroutines.launch
import user.UserManager

/** People, paged: a row opens the person's page; its button follows or unfollows them (isSelect = followed). */
class FollowAdapter(private val listener: OnFollowListener) : PagingDataAdapter<FollowBean, FollowAdapter.RowHolder>(SameQid) {

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_avatar)
        val name: TextView = view.findViewById(R.id.tv_name)
        val signature: TextView = view.findViewById(R.id.tv_signature)
        val follow: TextView = view.findViewById(R.id.tv_follow)
    }

    /**
     * Items match by qid; contents also compare isSelect, so a flipped follow state counts as a
     * change.
     */
    object SameQid : DiffUtil.ItemCallback<FollowBean>() {
        override fun areItemsTheSame(old: FollowBean, new: FollowBean) = old.qid == new.qid
        override fun areContentsTheSame(old: FollowBean, new: FollowBean) = old == new && old.isSelect == new.isSelect
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_follow, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // PagingDataAdapter yields null for placeholders, and such rows keep whatever they last
        // showed.
        val bean = getItem(position) ?: return
        // Throws unless the listener is an Activity.
        val activity = listener as Activity
        Glide.with(holder.itemView).load(bean.userImage).into(holder.avatar)
        holder.name.text = bean.nickname
        holder.signature.text = bean.signature
        // A null isSelect shows as not followed.
        holder.follow.setText(if (bean.isSelect == true) R.string.follow_done else R.string.follow_do)
        holder.itemView.setOnClickListener { activity.startActivity(Intent(activity, VideoPvPersonActivity::class.java).putExtra("qid", bean.qid)) }
        holder.follow.setOnClickListener {
            // Re-read by current position at click time, so the bean matches what the row now
            // shows.
            val bean = getItem(holder.bindingAdapterPosition) ?: return@setOnClickListener
            (listener as LifecycleOwner).lifecycleScope.launch {
                // Sends 0 to unfollow a followed person and 1 otherwise; the token is null when
                // nobody is signed in.
                val result = runApi { PaperHttpManager.service.follow(UserManager.loginBean?.token, bean.qid, if (bean.isSelect == true) 0 else 1) }
                // On failure, shows the server's message and leaves the bean and the button
                // unchanged.
                if (!result.isOk) return@launch Toaster.show(result.msg)
                // Takes the new state from the response's isCoverage rather than flipping the old
                // one, then redraws only this row.
                bean.isSelect = result.requiredData().isCoverage
                notifyItemChanged(holder.bindingAdapterPosition)
            }
        }
    }
}
