/*
 * Carries a user's nickname, which stays null when it is not supplied.
 */
package com.melterio.quaberex.data.entity

data class User(
    val mem_nickname : String? = null
)
