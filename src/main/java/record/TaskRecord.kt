package record

import com.common.baselib.util.SpUtil

/** What the user did here that counts for a task: the DIY page's recharges (TASK_RECHARGE_DONE). Nothing counts the others. */
object TaskRecord {
    private var payCount = 0

    fun refresh() {
        payCount = SpUtil.getInstace().getInt("TASK_RECHARGE_DONE", 0)
    }

    fun getSetCount() = 0

    fun getShareCount() = 0

    fun getCommentCount() = 0

    fun getCollCount() = 0

    fun getPayCount() = payCount
}
