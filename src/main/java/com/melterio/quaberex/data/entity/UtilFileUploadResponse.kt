/*
 * Wraps an upload reply, where the message and the data both default to null.
 */
package com.melterio.quaberex.data.entity

data class UtilFileUploadResponse(
    val message: String? = null,
    val data: UtilFileUploadData? = null
)
