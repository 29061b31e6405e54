/*
 * Settings screen for push notifications with one master switch and two child switches, comment
 * and hot, each a reused item layout with its own item_switch. initPages restores all three
 * switches from SpUtil and sets their click listeners. The master switch's handler shows or hides
 * the children, starts or stops JPush, reports both channels through the view model's model and
 * stores PUSH_OPEN. Each child switch's handler saves its own flag, reports it and tracks a
 * statistics event. Child flags stay stored while the master is off, so turning the master back on
 * reports their saved states again.
 */
package com.dalriria.wallpaper.activity.pushset

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import cn.jpush.android.api.JPushInterface

import com.common.baselib.activity.MvvmActivity
import com.common.baselib.customview.BaseModelBean
import com.common.baselib.util.SpUtil
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.consts.Consts
import com.dalriria.wallpaper.databinding.PushSetBinding
import com.dalriria.wallpaper.statistics.SAStatistics

class PushSetActivity : MvvmActivity<PushSetBinding, PushSetViewModel>() {

    override fun initPages() {
        val pushAllSet = findViewById<View>(R.id.pushAllSet)
        val pushCommentSet = findViewById<View>(R.id.pushCommentSet)
        val pushHotSet = findViewById<View>(R.id.pushHotSet)
        // -1 means no choice has been stored yet, so Consts.PUSH_SET_DEFAULT, set from the server
        // by PushSetConfiger, decides the first state; a stored 1 means on and any other value
        // means off.
        val pushOpen = SpUtil.getInstace().getInt("PUSH_OPEN",-1)
        if (pushOpen == -1) {
            pushAllSet.findViewById<SwitchCompat>(R.id.item_switch).isChecked = Consts.PUSH_SET_DEFAULT
        } else {
            pushAllSet.findViewById<SwitchCompat>(R.id.item_switch).isChecked = pushOpen == 1
        }
        // Passing true only matches child visibility to the restored master state, without
        // stopping push or sending reports when the screen opens.
        checkChildPushOpen(true)
        // SwitchCompat toggles before its click listener runs, so isChecked read inside these
        // handlers is already the new state.
        pushAllSet.findViewById<SwitchCompat>(R.id.item_switch).setOnClickListener {
            checkChildPushOpen(false)
        }

        pushCommentSet.findViewById<TextView>(R.id.pushTitle).text = "评论通知"
        pushCommentSet.findViewById<TextView>(R.id.pushDesc).text = "关闭后将无法收到他人对你评论的回复"
        // Child flags default to on when they have never been saved.
        val commPush = SpUtil.getInstace().getBoolean("COMMENT_OPEN",true)
        pushCommentSet.findViewById<SwitchCompat>(R.id.item_switch).isChecked = commPush
        pushCommentSet.findViewById<SwitchCompat>(R.id.item_switch).setOnClickListener {
            checkRootPushOpen("comment")
        }
        pushHotSet.findViewById<TextView>(R.id.pushTitle).text = "热门推荐"
        pushHotSet.findViewById<TextView>(R.id.pushDesc).text = "关闭后将无法收到为您精心挑选的热门壁纸"
        val hotOpen = SpUtil.getInstace().getBoolean("HOT_OPEN",true)
        pushHotSet.findViewById<SwitchCompat>(R.id.item_switch).isChecked = hotOpen
        pushHotSet.findViewById<SwitchCompat>(R.id.item_switch).setOnClickListener {
            checkRootPushOpen("hot")
        }
    }

    private fun checkRootPushOpen(openType : String) {
        // Both switches are read, but only the one named by openType is saved and reported; any
        // other openType does nothing.
        val commentOpen = findViewById<View>(R.id.pushCommentSet).findViewById<SwitchCompat>(R.id.item_switch).isChecked
        val hotOpen = findViewById<View>(R.id.pushHotSet).findViewById<SwitchCompat>(R.id.item_switch).isChecked
        when(openType) {
            "comment" -> {
                SpUtil.getInstace().save("COMMENT_OPEN", commentOpen)
                viewModel.model.reportPushOpen(openType, commentOpen)
                val action = if (commentOpen) "comments_notice_open" else "comments_notice_close"
                SAStatistics.track("setting",action)
            }
            "hot" -> {
                SpUtil.getInstace().save("HOT_OPEN", hotOpen)
                viewModel.model.reportPushOpen(openType, hotOpen)
                val action = if (hotOpen) "recommend_notice_open" else "recommend_notice_close"
                SAStatistics.track("setting",action)
            }
        }
    }

    private fun checkChildPushOpen(init: Boolean) {
        val pushCommentSet = findViewById<View>(R.id.pushCommentSet)
        val pushHotSet = findViewById<View>(R.id.pushHotSet)
        val isChecked = findViewById<View>(R.id.pushAllSet).findViewById<SwitchCompat>(R.id.item_switch).isChecked
        pushCommentSet.visibility = if (isChecked) View.VISIBLE else View.GONE
        pushHotSet.visibility = if (isChecked) View.VISIBLE else View.GONE
        if (!init) {
            openOrStopPush(isChecked)
            val commentOpen = pushCommentSet.findViewById<SwitchCompat>(R.id.item_switch).isChecked
            val hotOpen = pushHotSet.findViewById<SwitchCompat>(R.id.item_switch).isChecked
            // Once the master switch has been clicked, PUSH_OPEN holds 1 or 0 and is never -1
            // again.
            var pushOpen = 0
            if (isChecked) {
                SAStatistics.track("setting","message_notice_open")
                // When the master is turned on, each child's current state is sent, for example
                // comment on and hot off sends comment=1 and hot=0.
                viewModel.model.reportPushOpen("comment", commentOpen)
                viewModel.model.reportPushOpen("hot", hotOpen)
                pushOpen = 1
            } else {
                SAStatistics.track("setting","message_notice_close")
                // When the master is turned off, both channels are reported off, but the child
                // switches and COMMENT_OPEN/HOT_OPEN keep their values.
                viewModel.model.reportPushOpen("comment", isChecked)
                viewModel.model.reportPushOpen("hot", isChecked)
            }
            SpUtil.getInstace().save("PUSH_OPEN",pushOpen)
        }
    }

    private fun openOrStopPush(open: Boolean) {
        if (open) {
            JPushInterface.resumePush(application)
        } else {
            JPushInterface.stopPush(application)
        }
    }

    override fun getLayoutId() = R.layout.activity_push_set

    override fun onDataResponse(data: BaseModelBean?) {
    }
}
