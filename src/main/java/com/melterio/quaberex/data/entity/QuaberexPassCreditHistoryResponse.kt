/*
 * Response carrying a nullable message and a credit history list wrapper, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class QuaberexPassCreditHistoryResponse (
    val message: String? = null,
    val data: QuaberexPassCreditHistoryData? = null
)
