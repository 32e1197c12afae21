/*
 * Holds a count, a point value, a LinkedHashMap of nullable Ints keyed by String that keeps
 * insertion order, and a list of strings.
 */
package com.melterio.quaberex.data.entity

import java.util.LinkedHashMap

data class ReviewInfo(
    val reviewcnt: Int?,
    val point: Double? = 0.0,
    val review_evaluation_tag_info: LinkedHashMap<String, Int?>?,
    val image_classification: MutableList<String>? = null
)
