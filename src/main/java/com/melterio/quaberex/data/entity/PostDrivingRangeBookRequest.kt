/*
 * Bundles booking details; every field is required except currencyType, which defaults to credit.
 */
package com.melterio.quaberex.data.entity

data class PostDrivingRangeBookRequest(
    val tokenId: String,
    val shopId: String,
    val boxId: Int,
    val placeId: Int,
    val boxName: String,
    val boxPrice: Int,
    val useTime: Int,
    val startDatetime: String,
    val endDatetime: String,
    val currencyType: String = "credit"
)
