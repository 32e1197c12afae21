// Stand-in for Skeleton (io.rmiri.skeleton, not served): a loading placeholder. A plain layout
// with a light grey rounded background (no shimmer is drawn).
package io.rmiri.skeleton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.RelativeLayout

class SkeletonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {
    init {
        if (background == null) {
            background = GradientDrawable().apply {
                setColor(Color.rgb(0xE6, 0xE9, 0xEC))
                cornerRadius = 4 * resources.displayMetrics.density
            }
        }
    }
}
