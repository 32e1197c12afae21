/*
 * Pairs an uploaded file's numeric id with its url.
 */
package com.melterio.quaberex.data.entity

data class UtilFileUploadData(
    val id: Int,
    val url: String
)
