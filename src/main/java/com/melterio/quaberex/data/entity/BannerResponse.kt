/*
 * Wraps a non-null list of Banner entries under the results field.
 */
package com.melterio.quaberex.data.entity

data class BannerResponse(
    val results: List<Banner>
)
