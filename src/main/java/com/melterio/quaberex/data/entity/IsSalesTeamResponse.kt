/*
 * Data class wrapping a single boolean result, with generated equality and copy.
 */
package com.melterio.quaberex.data.entity

data class IsSalesTeamResponse(
    val result: Boolean
)
