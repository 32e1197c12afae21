/*
 * Groups an integer index, a phone string and a onelink string, all required and non-null.
 */
package com.melterio.quaberex.data.entity

data class PostSwingAnalysisShareRequest (
    val idx: Int,
    val phone: String,
    val onelink:String
    )
