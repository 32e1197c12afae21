// Stand-in for Skeleton (io.rmiri.skeleton, not served): the group holding SkeletonViews. A plain
// layout; no shimmer is drawn.
package io.rmiri.skeleton

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class SkeletonViewGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr)
