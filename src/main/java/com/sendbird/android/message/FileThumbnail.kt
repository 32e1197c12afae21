package com.sendbird.android.message

import chat.main.ChatSession
import com.google.gson.JsonObject

/**
 * One thumbnail of a file message: its largest allowed size, its real size and URL once the server
 * has made it. A thumbnail of a file that needs auth gets the session key on its URL.
 */
class FileThumbnail private constructor(
    private val context: ChatSession?,
    private val requireAuth: Boolean,
    val maxWidth: Int,
    val maxHeight: Int,
    val realWidth: Int,
    val realHeight: Int,
    val plainUrl: String,
    val type: String
) {
    internal constructor(context: ChatSession?, requireAuth: Boolean, maxWidth: Int, maxHeight: Int) :
        this(context, requireAuth, maxWidth, maxHeight, 0, 0, "", "")

    internal constructor(context: ChatSession?, obj: JsonObject, requireAuth: Boolean) : this(
        context,
        requireAuth,
        obj.intOf("width"),
        obj.intOf("height"),
        obj.intOf("real_width"),
        obj.intOf("real_height"),
        obj.textOf("url"),
        obj.textOf("type")
    )

    /** The URL to load: the plain URL, with the session key when the file needs auth. */
    val url: String
        get() = if (requireAuth && plainUrl.isNotEmpty()) "$plainUrl?auth=${context?.eKey ?: ""}" else plainUrl

    internal fun toJson(): JsonObject = JsonObject().apply {
        addProperty("width", maxWidth)
        addProperty("height", maxHeight)
        addProperty("real_width", realWidth)
        addProperty("real_height", realHeight)
        addProperty("url", plainUrl)
        addProperty("type", type)
    }

    private companion object {
        fun JsonObject.intOf(key: String): Int = get(key)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asInt }.getOrNull() } ?: 0
        fun JsonObject.textOf(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.let { runCatching { it.asString }.getOrNull() } ?: ""
    }
}
