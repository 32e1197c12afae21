/*
 * Pairs instructorId with a Long id defaulting to 0; compares by reference.
 */
package com.melterio.quaberex.data.entity

class LikeInstructor (

    val id: Long = 0,

    val instructorId: Int,

    )
