/*
 * Holds an instructor summary with every field nullable and defaulting to null; @Parcelize
 * generates the Parcelable code so it can be bundled.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InstructorVideoInstructor(
    val id: Int? = null,
    val name: String? = null,
    val sex: String? = null,
    val thumbnail: String? = null,
    val avg_point: Double? = null,
    val review_count: Int? = null,
    val address: String? = null,
    val payable: Boolean? = null,
) : Parcelable
