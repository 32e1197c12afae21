/*
 * Wraps one non-null SmartScoreDataRequest under a single payload field for requests.
 */
package com.melterio.quaberex.data.entity

data class PayloadSmartScoreDataRequest(
    val payload: SmartScoreDataRequest
)
