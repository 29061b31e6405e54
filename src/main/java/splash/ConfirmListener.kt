package splash

import com.dalriria.wallpaper.ui.SplashActivity
import config.PrivacyState
import kotlinx.coroutines.launch
import privacy.PrivacyCheck
import privacy.PrivacyScope

/** The privacy dialog's buttons: 0 agrees and goes on to the home screen, 1 refuses and leaves. */
class ConfirmListener(private val activity: SplashActivity, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (index == 0) {
            PrivacyState.isShowPrivacy = false
            PrivacyScope.scope.launch(block = PrivacyCheck(2, null))
            activity.initTbsSdk()
            SplashActivity.launchMain(activity)
        } else {
            activity.finish()
        }
    }
}
