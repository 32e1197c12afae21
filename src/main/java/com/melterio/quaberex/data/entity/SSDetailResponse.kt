/*
 * Holds a success flag and SSDetailData entries keyed by string.
 */
package com.melterio.quaberex.data.entity

data class SSDetailResponse(
    val result: Boolean,
    val data: Map<String, SSDetailData>
)
