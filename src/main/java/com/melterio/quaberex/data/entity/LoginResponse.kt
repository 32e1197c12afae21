/*
 * Holds a single non-null key string, with no default value.
 */
package com.melterio.quaberex.data.entity

data class LoginResponse(
    val key: String
)
