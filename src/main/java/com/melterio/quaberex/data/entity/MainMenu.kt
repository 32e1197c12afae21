/*
 * Holds six nullable fields, including two Boolean flags, all defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class MainMenu(
    val title: String? = null,
    val feature: String? = null,
    val link: String? = null,
    val is_new: Boolean? = null,
    val is_updated: Boolean? = null,
    val image: String? = null
)
