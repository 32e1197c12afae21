/*
 * Predicate object that is true only when the given view type is REVIEW.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel

internal object IsReviewTab : (DrivingRangeDetailViewModel.ViewType) -> Boolean {
    override fun invoke(p1: DrivingRangeDetailViewModel.ViewType): Boolean = p1 == DrivingRangeDetailViewModel.ViewType.REVIEW
}
