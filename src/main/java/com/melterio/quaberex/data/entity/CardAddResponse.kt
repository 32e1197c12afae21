/*
 * Wraps a single required message string, which has no default value.
 */
package com.melterio.quaberex.data.entity

data class CardAddResponse (
        val Message: String
        )
