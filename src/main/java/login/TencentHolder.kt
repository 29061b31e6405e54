package login

import com.tencent.tauth.IUiListener

/** The QQ sign-in's listener, for the answer that reaches LoginActivity.onActivityResult. */
object TencentHolder {
    @JvmField
    var listener: IUiListener? = null
}
