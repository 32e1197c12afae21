package com.melterio.quaberex.view

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The banner and photo pager of the detail screens: while auto scrolling it moves to the next
 * page, wrapping to the first, every given interval.
 */
open class KCDAutoScrollPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    private var interval = DEFAULT_INTERVAL
    private var autoScroll = false
    private val step = object : Runnable {
        override fun run() {
            if (!autoScroll) return
            val count = adapter?.count ?: 0
            if (count > 1) setCurrentItem((currentItem + 1) % count, true)
            postDelayed(this, interval)
        }
    }

    fun startAutoScroll(delayTimeInMills: Int = DEFAULT_INTERVAL.toInt()) {
        interval = delayTimeInMills.toLong()
        autoScroll = true
        removeCallbacks(step)
        postDelayed(step, interval)
    }

    fun stopAutoScroll() {
        autoScroll = false
        removeCallbacks(step)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoScroll) startAutoScroll(interval.toInt())
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(step)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val DEFAULT_INTERVAL = 3000L
    }
}
