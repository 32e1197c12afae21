// Stand-in for the Pluto slider (com.opensooq.pluto, not served): a horizontal pager of slides
// (a RecyclerView snapping one page at a time) with page dots. It keeps the current page, moves
// on by itself every `duration` ms while auto cycling, and calls the slide change listener on
// each page change.
package com.opensooq.pluto

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.opensooq.pluto.base.PlutoAdapter
import com.opensooq.pluto.listeners.OnSlideChangeListener

class PlutoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pager = RecyclerView(context)
    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private var indicator = PlutoIndicator(context)
    private val handler = Handler(Looper.getMainLooper())
    private var autoCycle = false
    private var onSlideChangeListener: OnSlideChangeListener? = null
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = syncIndicator()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = syncIndicator()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = syncIndicator()
    }

    var adapter: PlutoAdapter<*, *>? = null
        private set

    /** Time between automatic page moves, in ms (also settable with setDuration, as the screens do). */
    var duration: Long = DEFAULT_DURATION
        @JvmName("durationMillis") get
        @JvmName("durationMillis") set

    var currentPosition = 0
        private set

    private val cycle = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (autoCycle && count > 1) {
                moveTo((currentPosition + 1) % count, true)
                handler.postDelayed(this, duration)
            }
        }
    }

    init {
        pager.layoutManager = layoutManager
        PagerSnapHelper().attachToRecyclerView(pager)
        pager.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val p = layoutManager.findFirstCompletelyVisibleItemPosition()
                    if (p != RecyclerView.NO_POSITION && p != currentPosition) select(p)
                }
            }
        })
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(indicator, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
    }

    @JvmOverloads
    fun create(adapter: PlutoAdapter<*, *>, duration: Long = DEFAULT_DURATION, lifecycle: Lifecycle? = null) {
        this.adapter?.unregisterAdapterDataObserver(observer)
        this.adapter = adapter
        this.duration = duration
        pager.adapter = adapter
        adapter.registerAdapterDataObserver(observer)
        syncIndicator()
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> handler.removeCallbacks(cycle)
                Lifecycle.Event.ON_RESUME -> if (autoCycle) restartCycle()
                Lifecycle.Event.ON_DESTROY -> stopAutoCycle()
                else -> Unit
            }
        })
        startAutoCycle(duration, true)
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setOnSlideChangeListener(listener: OnSlideChangeListener?) {
        onSlideChangeListener = listener
    }

    /** Shows the page dots in the given indicator (placed by the screen's layout) instead of the built-in one. */
    fun setCustomIndicator(indicator: PlutoIndicator) {
        removeView(this.indicator)
        this.indicator = indicator
        syncIndicator()
    }

    fun setIndicatorVisibility(visible: Boolean) {
        indicator.visibility = if (visible) VISIBLE else GONE
    }

    private fun moveTo(position: Int, smooth: Boolean) {
        val count = adapter?.itemCount ?: return
        if (position !in 0 until count) return
        if (smooth) pager.smoothScrollToPosition(position) else pager.scrollToPosition(position)
        if (position != currentPosition) select(position)
    }

    private fun select(position: Int) {
        currentPosition = position
        indicator.selection = position
        adapter?.let { onSlideChangeListener?.onSlideChange(it, position) }
    }

    private fun syncIndicator() {
        indicator.count = adapter?.itemCount ?: 0
        indicator.selection = currentPosition
    }

    /**
     * The autoRecover argument is not used in this stub, and touching the slider does not pause
     * cycling; in the library it makes cycling resume after the user touches the slider.
     */
    fun startAutoCycle(duration: Long, autoRecover: Boolean) {
        this.duration = duration
        autoCycle = true
        restartCycle()
    }

    private fun restartCycle() {
        handler.removeCallbacks(cycle)
        handler.postDelayed(cycle, duration)
    }

    fun stopAutoCycle() {
        autoCycle = false
        handler.removeCallbacks(cycle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoCycle) restartCycle()
    }

    override fun onDetachedFromWindow() {
        handler.removeCallbacks(cycle)
        super.onDetachedFromWindow()
    }

    private companion object {
        const val DEFAULT_DURATION = 4000L
    }
}
