/*
 * Builds a task-centre screen that lists reward tasks as rows, setting each row's text and action
 * button from server data plus locally recorded counts. onCreate refreshes TaskRecord, styles the
 * toolbar, then collects the view model's task flow. Each emission goes to refreshTaskRow, which
 * hides the section when the data is null or otherwise calls addTaskItem once per task field.
 * addTaskItem inflates a row and hands it to bindTaskItem, which formats the text per task type
 * and gets a three-state progress result from isTaskComplete. applyTaskButtonState turns that
 * result into the button's look, and the share row's popup tip is held in shareTip so onDestroy
 * can dismiss it.
 */
package com.dalriria.wallpaper.ui.me.task

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.gyf.immersionbar.ImmersionBar
import com.dalriria.wallpaper.R
import com.dalriria.wallpaper.repository.bean.TaskItemBean
import com.dalriria.wallpaper.repository.bean.TaskJobBean
import databinding.ActivityTaskCenterBinding
import databinding.ItemTaskBinding
import kotlinx.coroutines.launch
import record.TaskRecord
import task.TaskViewModel
import util.AppUtils

/**
 * The binding comes from ActivityTaskCenterBinding through BaseActivity and is read both by
 * instance code and, through the owner parameter, by the companion helpers.
 */
class TaskCenterActivity : BaseActivity<ActivityTaskCenterBinding>(ActivityTaskCenterBinding::inflate) {
    override fun initImmersionBar() {
        // Applies ImmersionBar's default setup; onCreate separately offsets the toolbar by the
        // status bar height that ImmersionBar reports.
        ImmersionBar.with(this).init()
    }

    /**
     * Serves both the task list flow in onCreate and the daily sign-in flow in bindTaskItem; being
     * lazy, it is created on its first use in onCreate.
     */
    private val taskViewModel by lazy {
        provideViewModel<TaskViewModel>()
    }
    private val dayTask by lazy {
        provideViewModel<TaskViewModel>()
    }
    private val otherTask by lazy {
        provideViewModel<TaskViewModel>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any row is bound, and rows read TaskRecord counts through isTaskComplete.
        TaskRecord.refresh()
        // Status bar height in pixels; the toolbar's top margin becomes this plus 10 pixels, so a
        // 72-pixel bar gives a margin of 82.
        val topH = ImmersionBar.getStatusBarHeight(this)
        binding.toolbar.ivBack.apply {
            imageTintList = ColorStateList.valueOf(Color.WHITE)
            background = null
            setOnClickListener { finish() }
        }
        binding.toolbar.tvTitle.apply {
            setTextColor(Color.WHITE)
            text = "任务中心"
        }
        (binding.toolbar.root.layoutParams as ConstraintLayout.LayoutParams).topMargin = topH + 10
        // The collection lives in lifecycleScope and stops when the activity is destroyed; each
        // emission is passed with isDailyLayout false, so it fills or hides the second section
        // (llItemOther).
        lifecycleScope.launch {
            taskViewModel.getTaskOther("other").collect { r ->
                refreshTaskRow(this@TaskCenterActivity, false, r)
            }
        }
    }


    /**
     * A null item adds nothing. Otherwise the row is inflated without a parent, bound, then
     * appended, so rows appear in the order refreshTaskRow calls this.
     */
    private fun addTaskItem(
        type: String,
        item: TaskItemBean?,
        parentLayout: LinearLayout
    ) {
        if (item == null) return
        val rowBinding = ItemTaskBinding.inflate(layoutInflater)
        bindTaskItem(rowBinding, type, item)
        parentLayout.addView(rowBinding.root)
    }

    /**
     * A type that matches no branch leaves the inflated row as its layout defines it.
     */
    private fun bindTaskItem(binding: ItemTaskBinding, type: String, item: TaskItemBean) {
        when (type) {
            "daily" -> {
                val content = SpannableStringBuilder(
                    getString(
                        R.string.task_sign_process,
                        item.position ?: 0,
                        item.coinNum ?: 0
                    )
                )
                // Only isSign true shows the signed label; false and null both show the sign-in
                // label.
                val status = when (item.isSign) {
                    true -> "今日已签"
                    else -> "去签到"
                }
                // Completion is passed as isSign == true, so it is never null and the daily button
                // is grey or accent, never yellow.
                applyTaskButtonState(
                    binding,
                    content,
                    status,
                    item.isSign == true
                )
                // Only an explicit false gets a listener; true and null fall to the else branch,
                // which makes the button unclickable.
                if (item.isSign == false)
                    binding.tvBtn.setOnClickListener {
                        // Each tap before the first emission starts its own collection, because
                        // the listener is removed only inside collect.
                        lifecycleScope.launch {
                            // Every emission from taskSign switches the row to the signed look,
                            // and the listener goes with it.
                            taskViewModel.taskSign().collect {
                                applyTaskButtonState(binding, content, "今日已签", true)
                                binding.tvBtn.setOnClickListener(null)
                            }
                        }
                    }
                else
                    binding.tvBtn.isClickable = false
            }

            "set" -> {
                // Puts the wallpaper icon at the start of the title, sized to the drawable's
                // intrinsic bounds.
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(
                        AppUtils.getContext().resources,
                        R.drawable.ic_task_wallpaper,
                        theme
                    ), null, null, null
                )
                // Tri-state result: true when position has reached taskNum, null when not reached
                // but TaskRecord has a positive set count, otherwise false.
                val complete = isTaskComplete(item.position, item.taskNum, type)
                val content = SpannableStringBuilder(
                    getString(
                        R.string.task_wallpaper_process,
                        item.position ?: 0,
                        item.taskNum ?: 0,
                        item.taskCoin ?: 0
                    )
                )
                // The null case shows the claim label, and applyTaskButtonState gives it the
                // yellow background.
                val status = when (complete) {
                    true -> "已完成"
                    false -> "去设置"
                    else -> "领壁纸豆"
                }
                applyTaskButtonState(binding, content, status, complete)
                // Only completed rows are made unclickable; any other row gets a listener, and
                // setting a listener makes the button clickable again.
                when (complete) {
                    true -> binding.tvBtn.isClickable = false
                    else -> binding.tvBtn.setOnClickListener {
                        Toast.makeText(this, "点击设置", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            "share" -> {
                // Only the share row shows the tip icon; its click builds a fresh popup each time.
                binding.ivTip.visibility = View.VISIBLE
                binding.ivTip.setOnClickListener {
                    // The icon's width becomes the popup's horizontal offset.
                    val popW = binding.ivTip.width
                    val tipView = TextView(this)
                    // The format arguments are fixed values, not taken from item.
                    tipView.text = getString(R.string.task_share_tip, 5, 4)
                    val tip = PopupWindow(
                        tipView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // A transparent background, so only the text view is drawn.
                    tip.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    // Anchored below the tip icon, shifted right by its width and down 35 pixels.
                    tip.showAsDropDown(it, popW, 35)
                    // Only the latest popup is kept for onDestroy; earlier ones are closed by
                    // their own delayed dismiss.
                    shareTip = tip
                    // Closes the popup after 3 seconds; the callback is posted on the icon view.
                    it.postDelayed({ tip.dismiss() }, 3000L)
                }
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(
                        AppUtils.getContext().resources,
                        R.drawable.ic_task_share,
                        theme
                    ), null, null, null
                )
                val content = SpannableStringBuilder(
                    getString(
                        R.string.task_share_process,
                        item.position ?: 0,
                        item.taskNum ?: 0,
                        item.taskCoin ?: 0
                    )
                )
                // Passing "share" makes isTaskComplete read TaskRecord's share count.
                val complete = isTaskComplete(item.position, item.taskNum, type)
                val status = when (complete) {
                    true -> "已完成"
                    false -> "去分享"
                    else -> "领壁纸豆"
                }
                applyTaskButtonState(binding, content, status, complete)
                when (complete) {
                    true -> binding.tvBtn.isClickable = false
                    else -> binding.tvBtn.setOnClickListener {
                        Toast.makeText(this, "点击分享", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            "comment" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(
                        AppUtils.getContext().resources,
                        R.drawable.ic_task_comment,
                        theme
                    ), null, null, null
                )
                val content = SpannableStringBuilder(
                    getString(
                        R.string.task_comment_process,
                        item.position ?: 0,
                        item.taskNum ?: 0,
                        item.taskCoin ?: 0
                    )
                )
                // Passing "comment" makes isTaskComplete read the comment count.
                val complete = isTaskComplete(item.position, item.taskNum, type)
                val status = when (complete) {
                    true -> "已完成"
                    false -> "去评论"
                    else -> "领壁纸豆"
                }
                applyTaskButtonState(binding, content, status, complete)
                when (complete) {
                    true -> binding.tvBtn.isClickable = false
                    else -> binding.tvBtn.setOnClickListener {
                        Toast.makeText(this, "点击评论", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            "coll" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(
                        AppUtils.getContext().resources,
                        R.drawable.ic_task_collect,
                        theme
                    ), null, null, null
                )
                val content = SpannableStringBuilder(
                    getString(
                        R.string.task_coll_process,
                        item.position ?: 0,
                        item.taskNum ?: 0,
                        item.taskCoin ?: 0
                    )
                )
                // Passing "coll" makes isTaskComplete read the coll count.
                val complete = isTaskComplete(item.position, item.taskNum, type)
                val status = when (complete) {
                    true -> "已完成"
                    false -> "去收藏"
                    else -> "领壁纸豆"
                }
                applyTaskButtonState(binding, content, status, complete)
                when (complete) {
                    true -> binding.tvBtn.isClickable = false
                    else -> binding.tvBtn.setOnClickListener {
                        Toast.makeText(this, "点击收藏", Toast.LENGTH_SHORT).show()
                    }
                }
            }

            "pay" -> {
                binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(
                        AppUtils.getContext().resources,
                        R.drawable.ic_task_recharge,
                        theme
                    ), null, null, null
                )

                val content = SpannableStringBuilder(
                    getString(
                        R.string.task_pay_process,
                        item.position ?: 0,
                        item.taskNum ?: 0,
                        item.taskCoin ?: 0
                    )
                )
                val complete = isTaskComplete(item.position, item.taskNum, type)
                val status = when (complete) {
                    true -> "已完成"
                    false -> "去充值"
                    else -> "领壁纸豆"
                }
                applyTaskButtonState(binding, content, status, complete)
                when (complete) {
                    // Rows that are not complete get an empty listener, so the button is clickable
                    // but does nothing.
                    true -> binding.tvBtn.isClickable = false
                    else -> binding.tvBtn.setOnClickListener { }
                }
            }

            "invite" -> {
                // 签到图标的尺寸用作邀请图标的边界
                val signDrawable = ResourcesCompat.getDrawable(
                    AppUtils.getContext().resources,
                    R.drawable.ic_task_sign,
                    theme
                )
                // If the sign icon fails to load, the bounds fall back to 0 by 0.
                val imgDrawable = ResourcesCompat.getDrawable(
                    AppUtils.getContext().resources,
                    R.drawable.ic_task_invite_user,
                    theme
                )?.also { drawable ->
                    drawable.setBounds(
                        0,
                        0,
                        signDrawable?.intrinsicWidth ?: 0,
                        signDrawable?.intrinsicHeight ?: 0
                    )
                }
                // setCompoundDrawables draws with the bounds set above, unlike the
                // intrinsic-bounds variant used by the other rows.
                binding.tvTitle.setCompoundDrawables(imgDrawable, null, null, null)

                val content = SpannableStringBuilder(
                    getString(
                        R.string.task_invite_process,
                        item.position ?: 0,
                        item.taskNum ?: 0,
                        item.taskCoin ?: 0
                    )
                )
                // Plain equality, not isTaskComplete, so TaskRecord is not read and the result is
                // never null. Two nulls compare equal and count as complete, while position 1 of
                // taskNum 2 gives false and shows the invite label.
                val complete = item.position == item.taskNum
                val status = when (complete) {
                    true -> "已完成"
                    false -> "去邀请"
                }
                applyTaskButtonState(binding, content, status, complete)
                if (!complete)
                    binding.tvBtn.setOnClickListener {
                        Toast.makeText(this, "点击邀请", Toast.LENGTH_SHORT).show()
                    }
            }
        }
    }

    /**
     * Precondition: content must contain a newline, because indexOf then returns -1 and setSpan
     * rejects a negative start.
     */
    private fun applyTaskButtonState(
        binding: ItemTaskBinding,
        content: SpannableStringBuilder,
        status: String,
        isTaskCompleted: Boolean?
    ) {
        // Everything from the first newline to the end is restyled. With the newline at index 4 of
        // a 20-character string, both spans cover 4 to 20, and the first line keeps the title's
        // own style.
        val startIndex = content.indexOf("\n")
        content.setSpan(smallSizeSpan, startIndex, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        content.setSpan(greyColorSpan, startIndex, content.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        (binding.tvTitle).text = content
        binding.tvBtn.text = status
        // true gives grey, false gives accent, and null (the claim state from isTaskComplete)
        // gives yellow.
        binding.tvBtn.setBackgroundResource(
            when (isTaskCompleted) {
                true -> R.drawable.bg_gray_round_18
                false -> R.drawable.bg_accent_round_18
                else -> R.drawable.bg_yellow_round_18
            }
        )
        // Only completed rows get grey text; false and null both get white.
        binding.tvBtn.setTextColor(
            getColor(
                when (isTaskCompleted) {
                    true -> R.color.textColorGrey
                    else -> R.color.textColorWhite
                }
            )
        )
    }

    /**
     * 12 dp, since the second argument marks the size as density-independent; this one instance is
     * shared by every row's content.
     */
    private val smallSizeSpan = AbsoluteSizeSpan(12, true)
    /**
     * Property initializers run when the activity is constructed, before onCreate. This one reads
     * the colour through AppUtils.
     */
    private val greyColorSpan = ForegroundColorSpan(AppUtils.getContext().getColor(R.color.textColorGrey))

    /** The share row's tip while it may show, dismissed with the screen. */
    private var shareTip: PopupWindow? = null

    /**
     * Dismisses the most recent share tip before the window goes away.
     */
    override fun onDestroy() {
        shareTip?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * Sits in the companion, so it reaches the activity only through owner. isDailyLayout
         * picks the section, and the only call here passes false.
         */
        private fun refreshTaskRow(
            owner: TaskCenterActivity,
            isDailyLayout: Boolean,
            bean: TaskJobBean?
        ) {
            with(owner.binding) {
                // Null data hides the chosen section's title, background and row container
                // together.
                if (bean == null) {
                    if (isDailyLayout) {
                        tvDayTitle.visibility = View.GONE
                        bgDay.visibility = View.GONE
                        llItem.visibility = View.GONE
                    } else {
                        tvOtherTitle.visibility = View.GONE
                        bgOther.visibility = View.GONE
                        llItemOther.visibility = View.GONE
                    }
                } else {
                    val row = if (isDailyLayout) llItem else llItemOther
                    // with(owner) gives access to the private addTaskItem. The call order fixes
                    // the row order, and fields that are null are skipped inside addTaskItem.
                    with(owner) {
                        addTaskItem("daily", bean.sign, row)
                        addTaskItem("set", bean.set, row)
                        addTaskItem("share", bean.share, row)
                        addTaskItem("comment", bean.comment, row)
                        addTaskItem("coll", bean.coll, row)
                        addTaskItem("pay", bean.pay, row)
                        addTaskItem("invite", bean.invite, row)
                    }
                }
            }
        }

        // 未达成但本地已有记录时返回 null
        private fun isTaskComplete(
            position: Int?,
            taskNum: Int?,
            taskType: String
        ): Boolean? {
            // Reads the local count for the given type; any other type, such as "invite" or
            // "daily", counts as 0.
            val singleEventValue = when (taskType) {
                "set" -> TaskRecord.getSetCount()
                "share" -> TaskRecord.getShareCount()
                "comment" -> TaskRecord.getCommentCount()
                "coll" -> TaskRecord.getCollCount()
                "pay" -> TaskRecord.getPayCount()
                else -> 0
            }
            // Null values become 0, so a null position with a null taskNum gives 0 >= 0 and counts
            // as complete.
            val taskNum = taskNum ?: 0
            val position = position ?: 0
            // Checked in order. Position 3 of taskNum 3 is true whatever the count; position 1 of
            // taskNum 3 with a count of 2 is null; the same with a count of 0 is false.
            return when {
                position >= taskNum -> true
                singleEventValue > 0 -> null
                else -> false
            }
        }

    }
}
