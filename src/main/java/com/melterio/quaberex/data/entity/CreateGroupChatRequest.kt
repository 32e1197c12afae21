/*
 * Bundles group chat settings, coordinates and place name; only realName is optional, defaulting
 * to null.
 */
package com.melterio.quaberex.data.entity

data class CreateGroupChatRequest(
    val memberLimit: Int,
    val title: String,
    val content: String,
    val active: Boolean,
    val lat: Double,
    val lng: Double,
    val public: Boolean,
    val locationName: String,
    val realName: Boolean? = null
)
