/*
 * Holds one golf course entry as an immutable data class whose properties are all optional. An
 * instance can be built with no arguments and changed through copy.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

/**
 * isMock defaults to false, but every other property defaults to null. Equality compares all
 * properties, including the nested location, weather info and dates.
 */
data class GolfClub(
    val isMock: Boolean? = false,
    val shopGolfcourseIdx: Int? = null,
    val img: String? = null,
    val shopName: String? = null,
    val date: String? = null,
    val person: String? = null,
    val time: String? = null,
    val address: String? = null,
    val location: FieldLocation? = null,
    val locationCategory: String? = null,
    val hole: String? = null,
    val active: Boolean? = null,
    val teeType: String? = null,
    val content: String? = null,
    val cancelPolicy: String? = null,
    val prePay: String? = null,
    val prePayPrice: Int? = null,
    val distance: Double? = null,
    val minFee: Int? = null,
    val maxFee: Int? = null,
    val originUpdateTime: Date? = null,
    val modifiedAt: Date? = null,
    val createdAt: Date? = null,
    val geoWeatherInfo: GolfClubWeatherInfo? = null,
    val mkStar: Int? = null,
)
