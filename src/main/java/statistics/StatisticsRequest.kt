/*
 * Builds an API request that sends a device id and a batch of log entries as one JSON body to the
 * statistics endpoint, with no current user required.
 */
package statistics

import app.command.ApiBodyRequest
import app.util.toJsonArray
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class StatisticsRequest(private val deviceId: String, internal val stats: Collection<JsonObject>) :
    ApiBodyRequest {

    override val requestBody: RequestBody
        get() {
            // The getter builds a new body on every read from the current stats contents.
            val requestParams = JsonObject()

            requestParams.addProperty("device_id", deviceId)
            requestParams.add("log_entries", stats.toJsonArray())

            return requestParams.toRequestBody()
        }

    override val url: String
        get() = ApiEndpoint.SDK_STATISTICS.url(true)

    override val isCurrentUserRequired: Boolean
        get() = false
}
