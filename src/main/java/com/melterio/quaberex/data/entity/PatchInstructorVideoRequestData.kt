/*
 * Identifies a video by fileId; isNew is false unless set explicitly.
 */
package com.melterio.quaberex.data.entity

data class PatchInstructorVideoRequestData(
    val fileId: Int,
    val isNew: Boolean = false,
)
