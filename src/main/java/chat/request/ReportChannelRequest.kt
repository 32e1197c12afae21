/*
 * Builds a request reporting an open or group channel; init picks the endpoint from the channel
 * type. The JSON body carries the category name, an optional description and the reporting user's
 * id. The nested object turns the category enum into the string the body needs.
 */
package chat.request

import app.channel.ReportCategory
import app.command.ApiBodyRequest
import app.member2.User
import app.util.UrlUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

internal class ReportChannelRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val reportCategory: ReportCategory,
    private val reportDescription: String?,
    override val currentUser: User?
) : ApiBodyRequest {
    override val url: String
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addProperty("report_category", ReportCategoryNames.nameOf(reportCategory))
            addIfNonNull("report_description", reportDescription)
            // With no current user, Gson's addProperty stores JSON null under this key rather than
            // omitting it.
            addProperty("reporting_user_id", currentUser?.userId)
        }.toRequestBody()

    init {
        url = String.format(
            if (isOpenChannel) ApiEndpoint.REPORT_OPENCHANNELS_CHANNELURL.publicUrl()
            else ApiEndpoint.REPORT_GROUPCHANNELS_CHANNELURL.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )
    }

    // Maps a report category to the value sent to the API.
    object ReportCategoryNames {
        /**
         * SPAM, INAPPROPRIATE and UNKNOWN map to lowercase names, and any other category leaves
         * the initial value untouched.
         */
        fun nameOf(category: ReportCategory): String {
            var result = ""
            when (category) {
                ReportCategory.SPAM -> result = "spam"
                ReportCategory.INAPPROPRIATE -> result = "inappropriate"
                ReportCategory.UNKNOWN -> result = "unknown"
                else -> {
                }
            }
            return result
        }
    }
}
