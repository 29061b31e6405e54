package setting

import android.widget.CompoundButton
import prefs.AppPrefs

/** A settings switch that keeps its preference, by index: 0 the lock-screen pictorial, 1 the video wallpaper's sound. */
class PrefSwitchListener(private val index: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (index == 0) AppPrefs.lockBroad = isChecked else AppPrefs.videoSound = isChecked
    }
}
