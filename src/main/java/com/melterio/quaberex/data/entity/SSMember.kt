/*
 * Holds one member's score and profile data; every field is nullable.
 */
package com.melterio.quaberex.data.entity

data class SSMember(
    val memberIdx: String?,
    val score: String?,
    val name: String?,
    val gender: String?,
    val profileImg: String?,
    val friend: String?,
    val phone: String?,
    val isMember: Boolean?
)
