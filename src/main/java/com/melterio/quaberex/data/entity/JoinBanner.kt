/*
 * Holds a banner's fields as a JoinItem, with every field defaulted so an empty instance can be
 * built.
 */
package com.melterio.quaberex.data.entity

data class JoinBanner (
    val id : Int = 0,
    val name : String = "",
    val banner_type : String = "",
    val description : String = "",
    val image : String = "",
    val logo_image: String = "",
    val link : String = "",
    val order : Int = 0,
    val use : Boolean = false
):JoinItem {
    companion object {
        /**
         * Copies Banner's fields by position, so reordering the same-typed String parameters would
         * swap values without an error.
         */
        fun fromBanner(banner: Banner): JoinBanner {
            return JoinBanner(
                banner.id, banner.name, banner.banner_type, banner.description,
                banner.image, banner.logo_image, banner.link, banner.order, banner.use
            )
        }
    }
}
