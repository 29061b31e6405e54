package dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

/** A bottom dialog of choices in a row or list: the selected one is marked; it closes with its screen. */
abstract class ChoiceDialog(context: Context, @JvmField var selected: Int, private val binding: ViewBinding, private val list: LinearLayout) :
    Dialog(context, com.dalriria.wallpaper.R.style.bottom_dialog), DefaultLifecycleObserver {

    /** The choices: each one's text and its own colour. */
    abstract val choices: List<Pair<String, Int>>

    open fun onChoice(index: Int) {
        selected = index
        mark()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super<Dialog>.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setGravity(Gravity.BOTTOM)
        choices.forEachIndexed { index, (text, color) ->
            list.addView(TextView(context).apply {
                this.text = text
                setTextColor(color)
                textSize = 18f
                setPadding(32, 24, 32, 24)
                setOnClickListener { onChoice(index) }
            })
        }
        mark()
    }

    private fun mark() {
        for (i in 0 until list.childCount) list.getChildAt(i).setBackgroundColor(if (i == selected) 0x336C5CE7 else 0)
    }

    override fun onDestroy(owner: LifecycleOwner) = dismiss()
}
