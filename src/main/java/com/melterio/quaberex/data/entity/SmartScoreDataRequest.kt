/*
 * Pairs a required boolean result flag with an optional SSData payload.
 */
package com.melterio.quaberex.data.entity

data class SmartScoreDataRequest(
    val result: Boolean,
    val data: SSData?
)
