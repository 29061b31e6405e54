package tabs

import android.widget.RadioGroup
import databinding.ActivityRankAlbumBinding

/** A checked tab button turns the pager to its page. The Int is not read. */
class CheckedChangeListener(index: Int, private val binding: ActivityRankAlbumBinding) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        binding.viewPager.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)), false)
    }
}
