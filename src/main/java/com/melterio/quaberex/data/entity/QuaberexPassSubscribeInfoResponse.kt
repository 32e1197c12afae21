/*
 * Pairs an optional message with optional subscription data, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class QuaberexPassSubscribeInfoResponse(
    val message: String? = null,
    val data: QuaberexPassSubscribeInfoData? = null,
)
