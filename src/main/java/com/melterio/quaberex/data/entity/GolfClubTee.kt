/*
 * Holds one golf tee-time listing, with every field nullable. It turns that listing into display
 * text in three ways: a green-fee label, a multi-line Kakao message and a one-line SMS string. It
 * also exposes selected fields as string key-value pairs. The date field is expected as
 * year-month-day joined by hyphens, and the time field as hour:minute.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.priceFormat
import app.quaberex.util.toGolfcourseTeeGoal
import app.quaberex.util.toGolfcourseTeeType
import app.quaberex.util.toGolfcourseTeeWeatherPty
import app.quaberex.util.toGolfcourseTeeWeatherSky
import app.quaberex.util.toVarargArray
import java.util.Date

data class GolfClubTee(
    val id: String? = null,
    val shopName: String? = null,
    val date: String? = null,
    val person: String? = null,
    val time: String? = null,
    val locationCategory: String? = null,
    val goal: String? = null,
    val hole: String? = null,
    val caddy: String? = null,
    val cart: String? = null,
    val meal: String? = null,
    val greenFee: Int? = null,
    val teeType: String? = null,
    val content: String? = null,
    val cancelPolicy: String? = null,
    val prePay: String? = null,
    val prePayPrice: Int? = null,
    val originUpdateTime: Date? = null,
    val managerIdx: Int? = null,
    val managerNickname: String? = null,
    val managerPhone: String? = null,
    val weatherInfo: GolfClubShopWeatherInfo? = null,
) {

    /**
     * Recomputed on each access. Every value goes through toString, so a null field or a null
     * mapping result becomes the text "null" rather than being dropped.
     */
    val golfCourseTeeProperties: Array<out Pair<String, String>>
        get() {
            // Both stay null when weatherInfo is null, because the safe calls stop before the
            // conversion extensions run.
            val teeWeatherPty = weatherInfo?.pty?.toGolfcourseTeeWeatherPty()
            val teeWeatherSky = weatherInfo?.sky?.toGolfcourseTeeWeatherSky()

            return mutableMapOf(
                "golfcourse_tee_time" to this.time.toString(),
                "golfcourse_tee_price" to this.greenFee.toString(),
                "golfcourse_tee_manager" to this.managerIdx.toString(),
                "golfcourse_tee_weather_pty" to teeWeatherPty.toString(),
                "golfcourse_tee_weather_sky" to teeWeatherSky.toString(),
                "golfcourse_tee_weather_tmp" to this.weatherInfo?.tmp.toString(),
                "golfcourse_tee_type" to this.teeType?.toGolfcourseTeeType().toString(),
                "golfcourse_tee_goal" to this.goal?.toGolfcourseTeeGoal().toString(),
            ).toVarargArray()
        }

    /**
     * The on-request check must come before the general non-null branch, or 99999 would be
     * formatted as an ordinary price.
     */
    fun getGreenFeeDisplayText(): String {
        return when {
            // A green fee of 99999 marks a price given on request
            greenFee != null && greenFee == 99999 -> "가격문의"
            greenFee != null -> "${greenFee.priceFormat()}원"
            else -> ""
        }
    }

    /**
     * Builds date, time and price as three newline-separated lines. The price line is left empty
     * when greenFee is null.
     */
    fun getKakaoGolfClubFormat(): String {
        val datePart = date?.split("-")
            ?.let { parts ->
                val year = parts.getOrNull(0)
                val month = parts.getOrNull(1)
                val day = parts.getOrNull(2)

                // The date text is produced only when splitting on hyphens yields at least three
                // parts.
                if (year == null || month == null || day == null) {
                    return@let null
                } else {
                    "날짜 : ${year}년 ${month}월 ${day}일"
                }
            }

        val timePart = time?.split(":")?.let { parts ->
            val hour = parts.getOrNull(0)?.toIntOrNull()
            val minute = parts.getOrNull(1)?.toIntOrNull()

            // Hour and minute must both parse as integers. The minute is zero-padded, so "7:5"
            // gives hour 7 and minute "05".
            if (hour == null || minute == null) {
                return@let null
            } else {
                "시간 : ${hour}시 ${String.format("%02d", minute)}분"
            }
        }

        val priceInfo = greenFee?.priceFormat()?.let { "티 가격 : ${it}원" } ?: ""

        return "$datePart\n$timePart\n$priceInfo"
    }

    /**
     * Uses the same parsing as getKakaoGolfClubFormat but drops the year and appends the tee
     * suffix to the time. It joins the parts with single spaces on one line.
     */
    fun getSmsFormat(): String {

        val datePart = date?.split("-")
            ?.let { parts ->
                val month = parts.getOrNull(1)
                val day = parts.getOrNull(2)

                if (day == null || month == null) {
                    return@let null
                } else {
                    month + "월 " + day + "일"
                }
            }

        val timePart = time?.split(":")?.let { parts ->
            val hour = parts.getOrNull(0)?.toIntOrNull()
            val minute = parts.getOrNull(1)?.toIntOrNull()

            if (hour == null || minute == null) {
                return@let null
            } else {
                hour.toString() + "시 " + String.format("%02d", minute) + "분" + " " + "티"
            }
        }

        val priceInfo = greenFee?.priceFormat()?.let { it + "원" } ?: ""
        return "$datePart $timePart $priceInfo"
    }
}
