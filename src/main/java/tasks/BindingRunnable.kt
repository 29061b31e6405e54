package tasks

import bindings.ActivitySkinSetBinding
import config.ScanConfig

/** The opacity bar takes the saved opacity (WeChat's). The Int is not read. */
class BindingRunnable(index: Int, private val binding: ActivitySkinSetBinding) : Runnable {
    override fun run() {
        binding.seekBar.progress = (ScanConfig.weChatOpacity * binding.seekBar.max).toInt()
    }
}
