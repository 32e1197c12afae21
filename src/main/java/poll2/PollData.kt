package poll2

import com.google.gson.JsonObject

/** Free text a poll carries besides its title and options. */
data class PollData(val text: String) {
    internal fun toJson(): JsonObject = JsonObject().apply { addProperty("text", text) }
}
