/*
 * Holds a message and round ids as strings; neither field accepts null.
 */
package com.melterio.quaberex.data.entity

data class FailedRoundIdxListResponse(
    val message: String,

    val data: List<String>
)
