/*
 * Pairs a non-null name with a non-null NaverCoord value; neither field has a default.
 */
package com.melterio.quaberex.data.entity

data class NaverArea(
    val name: String,
    val coords: NaverCoord
)
