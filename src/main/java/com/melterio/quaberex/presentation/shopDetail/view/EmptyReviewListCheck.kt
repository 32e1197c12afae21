/*
 * Predicate that is true when a review list has no entries.
 */
package com.melterio.quaberex.presentation.shopDetail.view

import com.melterio.quaberex.data.entity.Review

object EmptyReviewListCheck : (List<Review>) -> Boolean {
    override fun invoke(reviews: List<Review>): Boolean {
        return reviews.isEmpty()


    }
}
