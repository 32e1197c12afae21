/*
 * Wraps one non-null SSDetailResponse under a single payload field for requests.
 */
package com.melterio.quaberex.data.entity

data class PayloadSmartScoreDetailRequest(
    val payload: SSDetailResponse
)
