/*
 * Holds a custom lesson's details as nullable strings, plus up to two addresses, each with its own
 * latitude and longitude as Doubles; every property defaults to null.
 */
package com.melterio.quaberex.data.entity

data class CustomLessonInfo (
    val name: String? = null,
    val time: String? = null,
    val weekDay: String? = null,
    val ageRange: String? = null,
    val score: String? = null,
    val goal: String? = null,
    val content: String? = null,
    val address_1: String? = null,
    val latitude_1: Double? = null,
    val longitude_1: Double? = null,
    val address_2: String? = null,
    val latitude_2: Double? = null,
    val longitude_2: Double? = null
)
