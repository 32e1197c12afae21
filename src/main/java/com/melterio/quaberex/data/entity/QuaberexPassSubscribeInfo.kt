/*
 * Describes a pass type by sequence number, name, price and credit amount; every field is nullable
 * and defaults to null.
 */
package com.melterio.quaberex.data.entity

data class QuaberexPassSubscribeInfo(
    val promotionPassTypeSeqNo : Int? = null,
    val promotionPassName : String? = null,
    val promotionPassPrice : Int? = null,
    val promotionPassCreditAmount : Int? = null
)
