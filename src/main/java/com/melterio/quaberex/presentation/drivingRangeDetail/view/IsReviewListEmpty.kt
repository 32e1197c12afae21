/*
 * Predicate object that is true when the review list has no entries.
 */
package com.melterio.quaberex.presentation.drivingRangeDetail.view

import com.melterio.quaberex.data.entity.Review

internal object IsReviewListEmpty : (List<Review>) -> Boolean {
    override fun invoke(p1: List<Review>): Boolean = p1.isEmpty()
}
