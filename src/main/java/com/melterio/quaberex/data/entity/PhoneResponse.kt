/*
 * Wraps a single non-null Boolean result under the field Message.
 */
package com.melterio.quaberex.data.entity

/**
 * Message is a flag here rather than text, despite its name.
 */
data class PhoneResponse(
    val Message: Boolean
)
