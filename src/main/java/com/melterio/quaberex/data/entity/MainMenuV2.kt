/*
 * Holds one main-menu entry; every field is nullable and defaults to null.
 */
package com.melterio.quaberex.data.entity

data class MainMenuV2(
    val title: String? = null,
    val titleImage: String? = null,
    val isNew: Boolean? = null,
    val orderIndex: Int? = null,
    val landingScheme: String? = null,
    val eventName: String?= null
)
