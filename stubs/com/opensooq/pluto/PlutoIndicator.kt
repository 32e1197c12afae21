// Stand-in for the Pluto slider (com.opensooq.pluto, not served): page dots. One small round
// view per page; the current one is dark, the others light.
package com.opensooq.pluto

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

class PlutoIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var count = 0
        set(value) {
            field = value
            rebuild()
        }
    var selection = 0
        set(value) {
            field = value
            for (i in 0 until childCount) getChildAt(i).isSelected = i == value
            for (i in 0 until childCount) (getChildAt(i).background as GradientDrawable).setColor(if (i == value) ON else OFF)
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    private fun rebuild() {
        removeAllViews()
        val size = (6 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
            })
        }
        selection = selection.coerceIn(0, maxOf(0, count - 1))
    }

    private companion object {
        val ON = Color.DKGRAY
        val OFF = Color.LTGRAY
    }
}
