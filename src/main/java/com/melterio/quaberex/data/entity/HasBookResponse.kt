/*
 * Wraps a single non-null Boolean Message that has no default value.
 */
package com.melterio.quaberex.data.entity

data class HasBookResponse(
    val Message: Boolean,
)
