/*
 * Wraps one required Boolean named Message, with no null or default.
 */
package com.melterio.quaberex.data.entity

data class CardDeleteResponse(
    val Message: Boolean
)
