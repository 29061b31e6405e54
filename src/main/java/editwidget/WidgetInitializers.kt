package editwidget

import android.graphics.Color

/** The widgets' choices: SHAPE the sizes, STYLE the text colours, SOURCE the fonts (name and family), TIME_OPTIONS a frame's intervals in seconds. */
object WidgetInitializers {
    @JvmField
    val SHAPE: () -> List<String> = { listOf("小", "中", "大") }

    @JvmField
    val STYLE: () -> List<Int> = { listOf(Color.WHITE, Color.BLACK, Color.parseColor("#FF6C5CE7"), Color.parseColor("#FFE53935"), Color.parseColor("#FF00A98F")) }

    @JvmField
    val SOURCE: () -> List<Pair<String, String>> = { listOf("默认" to "sans-serif", "衬线" to "serif", "等宽" to "monospace", "窄体" to "sans-serif-condensed") }

    @JvmField
    val TIME_OPTIONS: () -> List<Int> = { listOf(5, 10, 30, 60, 300, 600, 1800, 3600) }
}
