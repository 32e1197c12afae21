/*
 * Builds a request reporting a user, with the offending user's id encoded into the URL path. The
 * JSON body names the channel type and the optional channel, the category, an optional description
 * and the reporting user's id.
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

internal class ReportUserRequest(
    val isOpenChannel: Boolean,
    val channelUrl: String?,
    offendingUserId: String,
    val reportCategory: ReportCategory,
    val reportDescription: String?,
    override val currentUser: User?
) : ApiBodyRequest {
    override val url: String
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            // The flag becomes one of two fixed strings, open_channels or group_channels.
            addProperty("channel_type", if (isOpenChannel) "open_channels" else "group_channels")
            addIfNonNull("channel_url", channelUrl)
            addProperty("report_category", ReportCategoryValues.toValue(reportCategory))
            addIfNonNull("report_description", reportDescription)
            addProperty("reporting_user_id", currentUser?.userId)
        }.toRequestBody()

    // Maps a report category to the value sent to the API.
    private object ReportCategoryValues {
        // Unlike the other report requests, this one maps every category outside SPAM and
        // INAPPROPRIATE, UNKNOWN included, to "unknown". As a result the value is never null or
        // empty.
        fun toValue(category: ReportCategory): String {
            return when (category) {
                ReportCategory.SPAM -> "spam"
                ReportCategory.INAPPROPRIATE -> "inappropriate"
                else -> "unknown"
            }
        }
    }

    init {
        url = String.format(
            ApiEndpoint.REPORT_USERS_OFFENDINGUSERID.publicUrl(),
            UrlUtils.urlEncodeUtf8(offendingUserId)
        )
    }
}
