package mapbinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.melterio.quaberex.common.control.KBottomSheetBehavior
import com.melterio.quaberex.presentation.main.map.view.NearFragment

/**
 * The map tab's three list sheets: each behavior is taken from (or installed on) its container and
 * starts collapsed, half of the screen when half-expanded.
 */
fun setShopListBottomSheetBehavior(fragment: NearFragment) {
    fragment.shopListBehavior = KBottomSheetBehavior.from(fragment.binding.listShopLayout.mapBottomListContainer).apply(::initListSheet)
}

fun setInstructorListBottomSheetBehavior(fragment: NearFragment) {
    fragment.lessonListBehavior = KBottomSheetBehavior.from(fragment.binding.listLessonLayout.listLessonLayout).apply(::initListSheet)
}

fun setLessonDrivingRangeListBottomSheetBehavior(fragment: NearFragment) {
    fragment.lessonDrivingRangeListBehavior =
        KBottomSheetBehavior.from(fragment.binding.listLessonDrivingRangeLayout.listLessonDrivingRangeLayout).apply(::initListSheet)
}

private fun initListSheet(behavior: KBottomSheetBehavior<*>) {
    behavior.isFitToContents = false
    behavior.halfExpandedRatio = 0.5f
    behavior.isHideable = false
    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
}
