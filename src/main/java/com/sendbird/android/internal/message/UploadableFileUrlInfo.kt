package com.sendbird.android.internal.message

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** A file already uploaded: its URL and what a file message sends along with it. */
data class UploadableFileUrlInfo @JvmOverloads constructor(
    val url: String,
    val thumbnails: JsonArray?,
    val isRequireAuth: Boolean,
    val fileSize: Int,
    val fileName: String? = null,
    val fileType: String? = null
) {
    val fileUrl: String get() = url
    val requireAuth: Boolean get() = isRequireAuth

    internal fun toJson(): JsonObject = JsonObject().apply {
        addProperty("url", fileUrl)
        addProperty("file_size", fileSize)
        addProperty("require_auth", requireAuth)
        fileName?.let { addProperty("file_name", it) }
        fileType?.let { addProperty("file_type", it) }
        thumbnails?.let { add("thumbnails", it) }
    }
}
