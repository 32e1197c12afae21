/*
 * Holds one shop's details as nullable properties that default to null, and is nested in
 * OwnerSolutionUser, so it is part of that user's Gson-encoded user_info.
 */
package com.melterio.quaberex.data.entity

/**
 * Gson drops null properties by default, so a shop with every field left null serializes as {}.
 */
data class OwnerSolutionShop(
    val shop_idx: Int? = null,
    val shop_name: String? = null,
    val shop_machine: String? = null,
    val shop_machine_count: String? = null,
    val shop_addr1: String? = null,
    val shop_addr2: String? = null,
    val point: Float? = null,
    val reviewcnt: Int? = null,
    val shop_score_tier: String? = null,
    val parking_capacity: String? = null,
    val slug: String? = null,
    val shop_latitude: Float? = null,
    val shop_longitude: Float? = null,
    val shop_images: Map<String, String>? = null,
    val park_images: Map<String, String>? = null
)
