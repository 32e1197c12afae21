// Stand-in for StickyScrollView (com.amar.library, not served): a NestedScrollView that reports
// scroll changes, and the stop of scrolling, to its listener (no header or footer sticks).
package com.amar.library.ui

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView
import com.amar.library.ui.interfaces.IScrollViewListener

class StickyScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    NestedScrollView(context, attrs, defStyleAttr) {

    private var scrollViewListener: IScrollViewListener? = null
    private val stopCheck = Runnable { scrollViewListener?.onScrollStopped(true) }

    fun setScrollViewListener(listener: IScrollViewListener?) {
        scrollViewListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollViewListener?.onScrollChanged(l, t, oldl, oldt)
        removeCallbacks(stopCheck)
        postDelayed(stopCheck, 100)
    }
}
