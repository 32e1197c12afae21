/*
 * Holds two optional redirect URL strings and an app scheme string, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class KakaoBillingResult(
    val next_redirect_app_url: String? = null,
    val next_redirect_mobile_url: String? = null,
    val android_app_scheme: String? = null
)
