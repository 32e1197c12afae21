/*
 * Holds one instructor price entry; discountPrice defaults to null when omitted.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorPriceRequestData(
    val period: Int,
    val count: Int,
    val onceTime: Int,
    val price: Int,
    val discountPrice: Int? = null,
)
