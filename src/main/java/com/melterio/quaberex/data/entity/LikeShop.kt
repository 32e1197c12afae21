/*
 * Same shape as LikeLessonDrivingRange: a String shopId plus a Long id defaulting to 0.
 */
package com.melterio.quaberex.data.entity

class LikeShop (

    val id: Long = 0,

    val shopId: String,

    )
