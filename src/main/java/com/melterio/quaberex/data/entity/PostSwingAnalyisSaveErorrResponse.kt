/*
 * Holds only an optional message, which stays null unless one is passed in.
 */
package com.melterio.quaberex.data.entity

data class PostSwingAnalyisSaveErorrResponse(
    val message:String? = null
)
