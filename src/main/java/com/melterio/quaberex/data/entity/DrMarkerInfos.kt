/*
 * Holds four nullable marker fields, each defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class DrMarkerInfos(
    val dr_type: String? = null,
    val display_shop_name: String? = null,
    val immediate_bookable: Boolean? = null,
    val is_new: Boolean? = null,
)
