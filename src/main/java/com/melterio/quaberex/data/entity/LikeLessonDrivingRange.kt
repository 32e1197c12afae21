/*
 * Holds a String shopId and a Long id that defaults to 0; this is a plain class.
 */
package com.melterio.quaberex.data.entity

class LikeLessonDrivingRange (

    val id: Long = 0,

    val shopId: String,

    )
