/*
 * Wraps a single non-null nickname string in a value-equality data class.
 */
package com.melterio.quaberex.data.entity

data class NickName (
    val nickname: String
)
