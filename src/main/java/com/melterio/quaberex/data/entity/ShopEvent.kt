/*
 * Holds one shop event with its shop, writer, text, images, dates and open flag; every field is
 * nullable and defaults to null.
 */
package com.melterio.quaberex.data.entity

import java.util.Date

data class ShopEvent(
    val idx: Int? = null,
    val shop: ShopEventShop? = null,
    val writer: ShopEventWriter? = null,
    val title: String? = null,
    val content: String? = null,
    val event_thumbnail: String? = null,
    val event_images: List<String>? = null,
    val event_start: Date? = null,
    val event_end: Date? = null,
    val reg_date: Date? = null,
    val upd_date: Date? = null,
    val open_yn: Boolean? = null
)
