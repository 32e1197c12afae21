/*
 * Pairs a message with a list of credit records; both default to null.
 */
package com.melterio.quaberex.data.entity

data class ExpirationQuaberexPassCreditHistoryResponse(
    val message: String? = null,
    val data: List<ExpirationQuaberexPassCreditHistory>? = null
)
