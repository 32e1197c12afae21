/*
 * Pairs a required name with its required NaverRegion.
 */
package com.melterio.quaberex.data.entity

data class NaverResult(
    val name: String,
    val region: NaverRegion
)
