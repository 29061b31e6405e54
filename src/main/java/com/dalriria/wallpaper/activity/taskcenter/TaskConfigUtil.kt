package com.dalriria.wallpaper.activity.taskcenter

import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.network.PaperHttpManager
import com.dalriria.wallpaper.repository.bean.TaskItemBean
import com.dalriria.wallpaper.repository.bean.runApi
import helper.WidgetUpdater
import kotlinx.coroutines.launch

/**
 * What the app takes at its start from the task centre's call (the task list): the recharge task's
 * payments so far, which the web page's recharges count on (Consts.DO_TASK_RECHARGE_COUNT, kept as
 * TASK_RECHARGE_DONE; -1 when the server has no recharge task). Signed out there is no list.
 */
object TaskConfigUtil {
    /** Whether the recharge task is on; off, the web page's recharges are not counted. */
    fun getDailyTaskOpen() = load { pay -> if (pay == null) keep(-1) }

    /** The signed-in user's payments for the recharge task. */
    fun getTaskConfig() = load { pay -> pay?.position?.let { keep(it) } }

    private fun load(take: (TaskItemBean?) -> Unit) = WidgetUpdater.getScope().launch {
        val tasks = runApi { PaperHttpManager.service.taskList() }
        if (tasks.isOk) take(tasks.requiredData().other?.pay)
    }

    private fun keep(count: Int) {
        Consts.DO_TASK_RECHARGE_COUNT = count
        SpUtil.getInstace().save("TASK_RECHARGE_DONE", count)
    }
}
