/*
 * Describes a room by its required id; name, number and machine default to null.
 */
package com.melterio.quaberex.data.entity

data class RoomInfo(
    val id: String,
    val name: String? = null,
    val number: Int? = null ,
    val machine: String? = null,
)
