package app.response

import com.google.gson.JsonObject

/**
 * The application settings the server sends at login: upload limits and the attributes in use.
 */
class AppInfo(obj: JsonObject) {
    /** Largest file a message may carry, in bytes. */
    val uploadSizeLimit: Long =
        obj.get("file_upload_size_limit")?.takeIf { it.isJsonPrimitive }?.asLong?.let { it * 1024 * 1024 }
            ?: Long.MAX_VALUE

    /** How many files one multiple-files message may hold. */
    val multipleFilesMessageFileCountLimit: Int =
        obj.get("multiple_file_send_max_size")?.takeIf { it.isJsonPrimitive }?.asInt ?: 5

    /** The application attributes the server reports as in use. */
    val attributesInUse: List<String> =
        obj.get("application_attributes")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { e -> e.takeIf { it.isJsonPrimitive }?.asString } ?: emptyList()

    override fun toString(): String =
        "AppInfo(uploadSizeLimit=$uploadSizeLimit, multipleFilesMessageFileCountLimit=$multipleFilesMessageFileCountLimit, attributesInUse=$attributesInUse)"
}
