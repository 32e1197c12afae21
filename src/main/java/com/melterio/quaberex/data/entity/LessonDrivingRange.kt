/*
 * Holds one driving-range shop record as parsed by Gson, with `point` and `distance` mapped onto
 * private raw doubles. The computed properties turn the raw fields into display values:
 * opening-hours text, a marker icon, a rounded rating, formatted distance, the machine list,
 * service options and a booking-type class. Each property is recomputed on every access. The
 * companion factories build instances where only the `isTitleHolder`/`title` pair or the
 * `isRequestOpenShop` flag is set, and every other field keeps its default.
 */
package com.melterio.quaberex.data.entity

import com.melterio.quaberex.R
import app.quaberex.util.ServiceOption
import com.google.gson.annotations.SerializedName

/**
 * Almost every field is nullable with a default, so any field missing from the JSON stays null or
 * false rather than failing the parse.
 */
data class LessonDrivingRange(
    val isRequestOpenShop: Boolean = false,
    val isTitleHolder: Boolean? = false,
    val title: String? = null,
    val shop_id: String? = null,
    val shop_name: String? = null,
    val category: String? = null,    // DR-BOOK : 예약가능연습장, DR-LB : 실시간예약연습장
    val shop_machine: String? = null,
    val shop_image_title: String? = null,
    val shop_addr_short: String? = null,
    val shop_latitude: String? = null,
    val shop_longitude: String? = null,
    @SerializedName("point") private val pointValue: Double = 0.0,
    val reviewcnt: Int? = null,
    val immediate_bookable: Boolean? = null,
    val total_score: Int? = null,
    val dr_marker_infos: DrMarkerInfos? = null,
    @SerializedName("distance") private val distanceValue: Double = 0.0,
    val immediate_book_table: List<String>? = null,
    val dr_type: String? = null,
    val shop_safe_tel: String? = null,
    val shop_machine_count: String? = null,
    val shop_images: List<String>? = null,
    val shop_fac: String? = null,
    val shop_email: String? = null,
    val shop_phone: String? = null,
    val shop_tel: String? = null,
    val shop_addr1: String? = null,
    val shop_addr2: String? = null,
    val shop_desc: String? = null,
    val shop_addr_cd1: String? = null,
    val shop_addr_cd2: String? = null,
    val option_park: Boolean? = null,
    val option_left: Boolean? = null,
    val option_sand: Boolean? = null,
    val option_putt: Boolean? = null,
    val option_locker: Boolean? = null,
    val option_shoes: Boolean? = null,
    val option_rent: Boolean? = null,
    val option_cloth: Boolean? = null,
    val option_lesson: Boolean? = false,
    val option_dawn: Boolean? = false,
    private val shop_time: String? = null,
    private val shop_time_sat: String? = null,
    private val shop_time_sun: String? = null,
    val shop_regular_holiday: String? = null,
    val slug: String? = null,
    val owner_comment: String? = null,
    val booking_comment: String? = null,
    val parking_comment: String? = null,
    val parking_type: String? = null,
    val parking_capacity: String? = null,
    val park_images: List<String>? = null,
    val payable: Boolean? = null,
    val immediate_book_type: String? = null,
    val has_coupon: Boolean? = null,
    val sell_coupon: Boolean? = null,
    val close_start_date: String? = null,
    val close_end_date: String? = null,
    val booking_count_score: Int? = null,
    val booking_success_rate_score: Double? = null,
    val driving_range_prices: List<LessonBookDrivingRangePrice>? = null,
    val prices: Price? = null,
    val bookable: Boolean? = null,
    val has_lesson_price: Boolean? = null,
    val lesson_instructors: List<LessonDrivingRangeInstructor>? = null,
    val is_like_shop: Boolean? = null,
    val shopconfig: DrivingRangeConfig? = null,
    val use: Boolean? = null,
    val is_open_shop: String? = null,
    val user_comment: String? = null
) {

    // Builds newline-separated labelled lines for weekday, Saturday, Sunday and holiday. Each line
    // is added only when its value is present, so the result is empty when all four are missing.
    val allShopTime: String
        get() {
            var allTime = ""

            if (!shop_time.isNullOrEmpty()) {
                allTime += "평일 : ${shop_time}"
            }

            // Each later line starts with its own newline. With no weekday hours, the result
            // begins with "\n", for example "\n토요일 : 10-22".
            if (!shop_time_sat.isNullOrEmpty()) {
                allTime += "\n토요일 : ${shop_time_sat}"
            }

            if (!shop_time_sun.isNullOrEmpty()) {
                allTime += "\n일요일 : ${shop_time_sun}"
            }

            // Only the holiday value is trimmed, so a whitespace-only holiday is skipped. A
            // whitespace-only weekday, Saturday or Sunday value is still added.
            if (!shop_regular_holiday?.trim().isNullOrEmpty()) {
                allTime += "\n휴일 : ${shop_regular_holiday?.trim()}"
            }
            return allTime
        }

    // Reads the type from `dr_marker_infos`, not the top-level `dr_type` field. Null marker info
    // or any unlisted value falls back to the indoor icon.
    val drivingRangeIconRes: Int
        get() = when (this.dr_marker_infos?.dr_type) {
            "OUT" -> R.drawable.ic_dr_out
            "PAR3" -> R.drawable.ic_dr_par3
            "STUDIO" -> R.drawable.ic_dr_studio
            else -> R.drawable.ic_dr_in
        }

    // Rating rounded to one decimal place
    val point: Double get() = Math.round(this.pointValue * 10) / 10.0

    val lessonDrivingRangeType: LessonDrivingRangeType
        get() = when {
            // This check must come before the "DR-BOOK" test. A "DR-LB" shop whose
            // `immediate_bookable` is false or null does not become BOOKABLE; it falls through to
            // DRIVING_RANGE.
            category == "DR-LB" && immediate_bookable == true -> LessonDrivingRangeType.LESSON_BOOK_DRIVING_RANGE
            category == "DR-BOOK" -> LessonDrivingRangeType.BOOKABLE_DRIVING_RANGE
            else -> LessonDrivingRangeType.DRIVING_RANGE
        }


    // Formats to one decimal with no unit, for example 3.456 becomes "3.5". Formatting uses the
    // default locale.
    val distance: String get() = "%.1f".format(distanceValue)

    // Kotlin's regex split keeps trailing empty parts, so `dropLastWhile` removes them: "A,B,"
    // gives ["A","B"]. An inner empty part ("A,,B") and surrounding spaces stay as they are.
    val machineList: List<String>
        get() = if (!this.shop_machine.isNullOrEmpty()) shop_machine.split(
            ",".toRegex()
        )
            .dropLastWhile { it.isEmpty() } else listOf()

    // Adds options in a fixed order and skips any flag that is false or null. `option_lesson` and
    // `option_dawn` are never included.
    val optionList: List<ServiceOption>
        get() = ArrayList<ServiceOption>().apply {
            if (this@LessonDrivingRange.option_park == true) add(ServiceOption.PARK)
            if (this@LessonDrivingRange.option_left == true) add(ServiceOption.LEFT)
            if (this@LessonDrivingRange.option_sand == true) add(ServiceOption.SAND)
            if (this@LessonDrivingRange.option_putt == true) add(ServiceOption.PUTT)
            if (this@LessonDrivingRange.option_locker == true) add(ServiceOption.LOCKER)
            if (this@LessonDrivingRange.option_shoes == true) add(ServiceOption.SHOES)
            if (this@LessonDrivingRange.option_rent == true) add(ServiceOption.RENT)
            if (this@LessonDrivingRange.option_cloth == true) add(ServiceOption.CLOTH)

        }

    companion object {
        /**
         * Creates an instance carrying only a title with `isTitleHolder` true, and every shop
         * field left at its default.
         */
        fun getTitleHolder(title: String): LessonDrivingRange {
            return LessonDrivingRange(isTitleHolder = true, title = title)
        }

        /**
         * Creates an instance with only `isRequestOpenShop` true and no shop data.
         */
        fun requestOpenShop(): LessonDrivingRange {
            return LessonDrivingRange(isRequestOpenShop = true)
        }
    }
}
