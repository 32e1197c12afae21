/*
 * Holds a non-null traoptimal list of Traoptimal items, which can be empty.
 */
package com.melterio.quaberex.data.entity

data class NaverRoute(
    val traoptimal : List<Traoptimal>
)
