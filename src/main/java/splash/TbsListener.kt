package splash

import android.util.Log
import com.tencent.smtt.sdk.QbSdk

/** Logs how Tencent X5's start-up ended. */
class TbsListener : QbSdk.PreInitCallback {
    override fun onCoreInitFinished() {}

    override fun onViewInitFinished(isX5: Boolean) {
        Log.d("TbsListener", "X5 core loaded: $isX5")
    }
}
