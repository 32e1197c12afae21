/*
 * Pairs a non-null name with a non-null string id.
 */
package com.melterio.quaberex.data.entity

data class GuGun(
    val name: String,
    val id: String
)
