/*
 * Holds a code, a message, a date-time string and a NaverRoute, each of which can be null.
 */
package com.melterio.quaberex.data.entity

data class NaverDrivingResponse(
    val code : Int?,
    val message : String?,
    val currentDateTime : String?,
    val route : NaverRoute?
)
