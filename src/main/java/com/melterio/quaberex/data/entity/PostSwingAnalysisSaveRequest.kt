/*
 * Holds one required integer video index as an immutable data class value.
 */
package com.melterio.quaberex.data.entity

data class PostSwingAnalysisSaveRequest(
    val videoIdx: Int,
)
