/*
 * Holds a point as x and y plus a crs string; every field is nullable, and they default to an
 * empty string or zero.
 */
package com.melterio.quaberex.data.entity

data class NaverCenter(
    val crs : String? = "",
    val x : Double? = 0.0,
    val y : Double? = 0.0
)
