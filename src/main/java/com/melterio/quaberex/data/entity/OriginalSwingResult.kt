/*
 * Holds one swing result record whose nine fields all default to null; the data class compares all
 * nine for equality.
 */
package com.melterio.quaberex.data.entity

data class OriginalSwingResult(
    val idx: Int? = null,
    val pose: String? = null,
    val category1: String? = null,
    val category2: String? = null,
    val title: String? = null,
    val summary: String? = null,
    val content: String? = null,
    val measurementMethodDescription: String? = null,
    val minDescription: String? = null
)
