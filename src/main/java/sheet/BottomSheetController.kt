package sheet

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Ties a list bottom sheet to the lists inside it: the registered lists scroll their content only
 * while the sheet is fully expanded; in the other states a drag moves the sheet. [create] installs
 * the link; until then nothing is listened to.
 */
class BottomSheetController<V : View>(
    container: ViewGroup,
    private val behavior: BottomSheetBehavior<V>,
    sheet: View,
) {
    private val controls = mutableListOf<View>()

    fun addControl(view: View) {
        controls.add(view)
    }

    fun create() {
        apply(behavior.state)
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) = apply(newState)

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    private fun apply(state: Int) {
        val expanded = state == BottomSheetBehavior.STATE_EXPANDED
        controls.forEach { it.isNestedScrollingEnabled = expanded }
    }
}
