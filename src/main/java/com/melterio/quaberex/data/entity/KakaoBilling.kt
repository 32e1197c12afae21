/*
 * Pairs a nullable Message flag with an optional KakaoBillingResult, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class KakaoBilling(
    val Message: Boolean? = null,
    val result: KakaoBillingResult? = null
)
