/*
 * Response carrying a nullable message and an optional single credit history entry.
 */
package com.melterio.quaberex.data.entity

data class QuaberexPassCreditHistoryOneResponse (
    val message: String?,
    val data: QuaberexPassCreditHistory? = null
)
