/*
 * Holds a user index, phone number and autoLogin flag, none of them nullable.
 */
package com.melterio.quaberex.data.entity

data class SSSocialLoginBody(
    val user_idx: String,
    val user_phone: String,
    val autoLogin: Boolean
)
