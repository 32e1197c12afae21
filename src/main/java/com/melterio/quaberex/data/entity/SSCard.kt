/*
 * Wraps a result flag and a list of SSCardData; either may be null.
 */
package com.melterio.quaberex.data.entity

data class SSCard(
    val result: Boolean?,
    val data: List<SSCardData>?,
)
