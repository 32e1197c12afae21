/*
 * Copies the reviews into a new mutable list; the review objects are shared, not copied.
 */
package com.melterio.quaberex.presentation.instructorDetail.view

import com.melterio.quaberex.data.entity.Review

internal object ReviewListCopier : (List<Review>) -> List<Review> {
    override fun invoke(reviews: List<Review>): List<Review> {
        return reviews.toMutableList()
    }
}
