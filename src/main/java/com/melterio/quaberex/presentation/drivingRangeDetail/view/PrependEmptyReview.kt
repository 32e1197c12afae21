/*
 * Copies a non-empty review list with a default Review at index 0, and returns an empty list
 * unchanged.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

import com.melterio.quaberex.data.entity.Review

internal object PrependEmptyReview : (List<Review>) -> List<Review> {
    override fun invoke(p1: List<Review>): List<Review> {
        if (p1.isNotEmpty()) {
            return p1.toMutableList().apply { add(0, Review()) }
        }
        return p1
    }
}
