/*
 * Wraps one non-null SSCard under a single payload field for requests.
 */
package com.melterio.quaberex.data.entity

data class PayloadSmartScoreCardRequest(
    val payload: SSCard
)
