/*
 * Builds a horizontal settings row in code: a title that takes the spare width, a grey subtitle,
 * and a switch that stays hidden until asked for. The title starts from the itemTitle attribute
 * and can be replaced later.
 */
package com.dalriria.wallpaper.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalriria.wallpaper.R

/** A settings row: its title (attribute itemTitle), a subtitle at the end, or a switch. */
class SetItemLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val title = TextView(context).apply { setTextColor(context.getColor(R.color.textColorBlack1)) }

    @JvmField
    val mSubTitle = TextView(context).apply { setTextColor(context.getColor(R.color.textColorGrey)) }

    private val switch = SwitchCompat(context).apply { visibility = GONE }

    init {
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(context.getColor(R.color.white))
        setPadding(48, 40, 48, 40)
        // Width 0 with weight 1 lets the title fill whatever the subtitle and switch leave, which
        // pushes them to the end.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(mSubTitle)
        addView(switch)
        // recycle releases the TypedArray. If itemTitle is missing, the title starts empty.
        context.obtainStyledAttributes(attrs, R.styleable.SetItemLayout).apply {
            title.text = getString(R.styleable.SetItemLayout_itemTitle)
            recycle()
        }
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setSubTitle(text: String?) {
        mSubTitle.text = text
    }

    /** Shows the switch, checked or not, and then hands its changes to the listener. */
    fun showSwitchButton(checked: Boolean, listener: (CompoundButton, Boolean) -> Unit) {
        switch.visibility = VISIBLE
        switch.isChecked = checked
        // The listener is attached after isChecked is set, so the initial state is not reported to
        // it.
        switch.setOnCheckedChangeListener(listener)
    }
}
