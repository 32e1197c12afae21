/*
 * Scroll listener that reports the snapped item's adapter position to a listener whenever it
 * changes during scrolling.
 */
package ui.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapPositionNotifier(
    private val mSnapHelper: SnapHelper,
    private val mOnSnapPositionChangeListener: OnSnapPositionChangeListener
) : RecyclerView.OnScrollListener() {

    /**
     * Starts at NO_POSITION, so the first valid snap position always fires.
     */
    private var lastSnapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val snapPosition = mSnapHelper.getSnapPosition(recyclerView)
        val snapPositionChanged = lastSnapPosition != snapPosition
        // NO_POSITION readings leave lastSnapPosition untouched, so coming back to the same item
        // after a gap fires nothing.
        if (snapPositionChanged && snapPosition != RecyclerView.NO_POSITION) {
            mOnSnapPositionChangeListener.onSnapPositionChange(snapPosition)
            lastSnapPosition = snapPosition
        }
    }
}
