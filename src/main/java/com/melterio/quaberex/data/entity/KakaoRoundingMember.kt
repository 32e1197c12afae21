/*
 * Holds a member entry as a ContactItem; the isBooker and addMember flags default to false.
 */
package com.melterio.quaberex.data.entity

data class KakaoRoundingMember(
    val name: String? = null,
    val photo: String? = null,
    val id: String? = null,
    val isBooker: Boolean? = false,
    val addMember: Boolean? = false
) : ContactItem()
