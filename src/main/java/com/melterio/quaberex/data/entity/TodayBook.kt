/*
 * Holds one booking's date, time, hole, party size, payment state, shop details, coordinates and
 * payment-info entries. Every field is nullable and defaults to null, so an instance can be built
 * from any subset of values, and readers must handle null on each field.
 */
package com.melterio.quaberex.data.entity

/**
 * As a data class, equality, hashCode and copy cover all twenty-two constructor fields, including
 * the nested pay_info list, so copy(is_paid = true) changes only that field.
 */
data class TodayBook(
    val book_id: String? = null,
    val book_date: String? = null,                   // 예약일
    val book_time: String? = null,                   // 예약시간
    val hole: String? = null,                        // 홀
    val person: Int? = null,                         // 인원
    val is_paid: Boolean? = null,                     // 결제 여부
    val shop_id: String? = null,                     // 매장 ID
    val shop_name: String? = null,                   // 매장명
    val shop_machine: String? = null,                // 시뮬 업체 명
    val shop_addr_short: String? = null,             // 매장 주소
    val shop_tel: String? = null,
    val post: Int? = null,
    val start_datetime: String? = null,              // 시작일시
    val merchant_uid: String? = null,
    val pay_info: List<TodayBookPayInfo>? = null,
    val amount: Int? = null,
    val discounted_amount: Int? = null,
    val reward_point_ratio: Double? = null,
    val shop_latitude: Double? = null,
    val shop_longitude: Double? = null,
    val shop_addr1: String? = null,
    val book_type: String? = null,
)
