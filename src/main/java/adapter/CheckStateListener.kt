package adapter

import android.app.Activity
import android.widget.CompoundButton
import databinding.ActivityAccountDestroyBinding

/** The removal's box: confirm works only while it is ticked. The Int is not read. */
class CheckStateListener(private val binding: ActivityAccountDestroyBinding, index: Int, activity: Activity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        binding.tvConfirm.isEnabled = isChecked
    }
}
