/*
 * Map pin advert data: text, marker images for normal and selected states, detail and banner
 * images, link, lat/lng position, dates and a use flag, all nullable.
 */
package com.melterio.quaberex.data.entity

data class PinAd(
    val id: Int? = null,
    val title: String? = null,
    val content: String? = null,
    val marker_image: String? = null,
    val marker_image_selected: String? = null,
    val detail_image: String? = null,
    val banner_image: String? = null,
    val url: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val reg_date: String? = null,
    val upd_date: String? = null,
    val use: Boolean? = null
)
