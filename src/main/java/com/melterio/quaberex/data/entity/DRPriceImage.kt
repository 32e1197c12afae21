/*
 * Holds one price image: image and source_date must be non-null, while thumbnail and source_where
 * may be null.
 */
package com.melterio.quaberex.data.entity

data class DRPriceImage (
    val image: String,
    val thumbnail: String?,
    val source_where: String?,
    val source_date: String
)
