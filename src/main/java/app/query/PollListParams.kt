package app.query

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The filters of a list of the current user's feed channels: whether empty ones are included, and the page size. */
data class PollListParams @JvmOverloads constructor(
    var includeEmpty: Boolean = true,
    var limit: Int = 20
) {
    internal fun toJson(): JsonElement = JsonObject().apply {
        addProperty("include_empty", includeEmpty)
        addProperty("limit", limit)
    }
}
