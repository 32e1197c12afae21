/*
 * Holds two nullable integers, distance and duration; no units are fixed here.
 */
package com.melterio.quaberex.data.entity

data class Summary(
    val distance: Int?,
    val duration: Int?
)
