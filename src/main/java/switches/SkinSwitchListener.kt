package switches

import android.widget.CompoundButton
import config.ScanConfig

/** An app's skin switch, by index: 3 WeChat, 4 QQ. */
class SkinSwitchListener(private val index: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (index == 3) ScanConfig.isWeChatEnabled = isChecked else ScanConfig.isQqEnabled = isChecked
    }
}
