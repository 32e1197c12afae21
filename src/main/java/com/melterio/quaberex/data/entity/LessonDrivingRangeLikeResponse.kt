/*
 * Carries a single optional flag for whether the shop is liked, null when not supplied.
 */
package com.melterio.quaberex.data.entity

data class LessonDrivingRangeLikeResponse(
    val is_like_dr_shop: Boolean? = null
)
