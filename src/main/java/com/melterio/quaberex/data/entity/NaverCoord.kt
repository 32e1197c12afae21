/*
 * Wraps exactly one NaverCenter as its center, which cannot be null.
 */
package com.melterio.quaberex.data.entity

data class NaverCoord(
    val center : NaverCenter
)
