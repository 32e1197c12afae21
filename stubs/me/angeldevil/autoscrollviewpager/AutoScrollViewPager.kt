// Stand-in for AutoScrollViewPager (me.angeldevil, not served): Android's ViewPager that moves to
// the next page (wrapping to the first) every given interval while auto scrolling.
package me.angeldevil.autoscrollviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class AutoScrollViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    private var interval = 0L
    private var autoScroll = false
    private val step = object : Runnable {
        override fun run() {
            val count = adapter?.count ?: 0
            if (!autoScroll) return
            if (count > 1) setCurrentItem((currentItem + 1) % count, true)
            postDelayed(this, interval)
        }
    }

    fun startAutoScroll(delayTimeInMills: Int) {
        interval = delayTimeInMills.toLong()
        autoScroll = true
        removeCallbacks(step)
        postDelayed(step, interval)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) startAutoScroll(interval.toInt())
    }
}
