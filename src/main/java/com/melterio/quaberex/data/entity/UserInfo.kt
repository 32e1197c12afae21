/*
 * Groups a user's areas; the list itself may be null.
 */
package com.melterio.quaberex.data.entity

data class UserInfo(
    val area: List<UserArea>? = null
)
