/*
 * Holds a non-null list of NaverResult entries, which can be empty.
 */
package com.melterio.quaberex.data.entity

data class NaverLocationResponse(
    val results: List<NaverResult>
)
