/*
 * Groups five required NaverArea values, area0 through area4.
 */
package com.melterio.quaberex.data.entity

data class NaverRegion(
    val area0: NaverArea,
    val area1: NaverArea,
    val area2: NaverArea,
    val area3: NaverArea,
    val area4: NaverArea
)
