/*
 * Keeps the chosen pictures in images and mirrors their number in count. getItemCount uses count
 * to decide whether to append an add cell. Every cell uses one layout and switches between add and
 * picture by comparing its position to count. Both add and remove rebind the whole list.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.ImgBean
import itemclick.OnItemChildClickListener

/**
 * The feedback's pictures, then an add cell while there are fewer than maxCount. A picture's remove
 * takes it out; each child click then goes on to the listener.
 */
class FeedbackImageAdapter(private val listener: OnItemChildClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val images = mutableListOf<ImgBean>()

    /**
     * Kept equal to images.size by add and by remove; the add cell sits at position count.
     */
    @JvmField
    var count = 0

    @JvmField
    var maxCount = 4

    fun add(image: ImgBean) {
        images.add(image)
        count = images.size
        notifyDataSetChanged()
    }

    /**
     * With maxCount 4, two pictures show three cells, and four pictures show four cells with no
     * add cell.
     */
    override fun getItemCount() = if (count < maxCount) count + 1 else count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_image, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cell just past the last picture is the add cell.
        val isAdd = position == count
        val add = holder.itemView.findViewById<View>(R.id.iv_add)
        val remove = holder.itemView.findViewById<View>(R.id.iv_remove)
        val picture = holder.itemView.findViewById<ImageView>(R.id.iv_picture)
        add.visibility = if (isAdd) View.VISIBLE else View.GONE
        remove.visibility = if (isAdd) View.GONE else View.VISIBLE
        if (!isAdd) Glide.with(picture).load(images[position].path).into(picture)
        // The add cell only reports the click; pictures enter the list through add.
        add.setOnClickListener { listener.onItemChildClick(it, holder.bindingAdapterPosition) }
        remove.setOnClickListener {
            // Removes by the holder's current position, then resyncs count, so the add cell comes
            // back once the total is below maxCount.
            images.removeAt(holder.bindingAdapterPosition)
            count = images.size
            notifyDataSetChanged()
            listener.onItemChildClick(it, holder.bindingAdapterPosition)
        }
    }
}
