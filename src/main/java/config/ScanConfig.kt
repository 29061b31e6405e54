package config

import prefs.PreferenceDelegate
import kotlin.reflect.KProperty

/** The WeChat and QQ skins' settings, kept in MMKV: on or off, and each app's skin (its file, its opacity, whether a video). */
object ScanConfig {
    var isEnabled by PreferenceDelegate("skin_enabled", false)

    var isWeChatEnabled by PreferenceDelegate("skin_wechat", false)

    var isQqEnabled by PreferenceDelegate("skin_qq", false)

    @JvmField
    val qqText = PreferenceDelegate("skin_qq_path", "")

    @JvmField
    val qqRatio = PreferenceDelegate("skin_qq_ratio", 0.3f)

    @JvmField
    val qqFlag = PreferenceDelegate("skin_qq_video", false)

    @JvmField
    val weChatText = PreferenceDelegate("skin_wechat_path", "")

    @JvmField
    val weChatRatio = PreferenceDelegate("skin_wechat_ratio", 0.3f)

    @JvmField
    val weChatFlag = PreferenceDelegate("skin_wechat_video", false)

    var qqPath by qqText
    var qqOpacity by qqRatio
    var qqVideo by qqFlag
    var weChatPath by weChatText
    var weChatOpacity by weChatRatio
    var weChatVideo by weChatFlag

    /** The settings by the index that the screens pass with the delegates. */
    @JvmField
    val properties = arrayOf<KProperty<*>>(::isEnabled, ::isWeChatEnabled, ::isQqEnabled,
        ::qqPath, ::qqOpacity, ::qqVideo, ::weChatPath, ::weChatOpacity, ::weChatVideo)
}
