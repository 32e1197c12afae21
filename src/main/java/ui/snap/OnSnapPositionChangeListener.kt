package ui.snap

/**
 * Told by [SnapPositionNotifier] each time a list snaps to a new item position.
 */
interface OnSnapPositionChangeListener {
    fun onSnapPositionChange(position: Int)
}
