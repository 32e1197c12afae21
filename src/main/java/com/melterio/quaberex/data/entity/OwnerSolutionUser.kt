/*
 * Carries one user's profile, post and comment counts and optional shop, which
 * OwnerSolutionTokenResponse serializes with Gson into its user_info URL parameter.
 */
package com.melterio.quaberex.data.entity

/**
 * Gson uses property names such as nick_name as the JSON keys.
 */
data class OwnerSolutionUser(
    val id: Int? = null,
    val name: String? = null,
    val nick_name: String? = null,
    val phone_number: String? = null,
    val reg_date: String? = null,
    val upd_date: String? = null,
    val user_category: String? = null,
    val is_kcd_owner: Boolean? = null,
    val shop: OwnerSolutionShop? = null,
    val post_count: Int? = null,
    val comment_count: Int? = null
)
