package config

import prefs.PreferenceDelegate
import kotlin.reflect.KProperty

/** Whether the privacy dialog is still to be shown: true until the user agrees. */
object PrivacyState {
    @JvmField
    val showPrivacy = PreferenceDelegate("show_privacy", true)

    var isShowPrivacy by showPrivacy

    @JvmField
    val properties: Array<KProperty<*>> = arrayOf(PrivacyState::isShowPrivacy)
}
