/*
 * Holds an optional error message, which defaults to null.
 */
package com.melterio.quaberex.data.entity

data class ErrorMessageBody(
    val Message: String? = null
)
