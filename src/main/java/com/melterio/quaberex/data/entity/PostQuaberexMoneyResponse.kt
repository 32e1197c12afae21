/*
 * Holds a nullable Boolean result and an optional message, each null unless supplied.
 */
package com.melterio.quaberex.data.entity

data class PostQuaberexMoneyResponse(
    val result: Boolean? = null,
    val message: String? = null
)
