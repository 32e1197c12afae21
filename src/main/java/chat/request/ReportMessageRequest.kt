/*
 * Builds a request reporting one message in an open or group channel. The init block formats the
 * endpoint with the encoded channel URL and the message id. It also copies the constructor
 * arguments into the properties the body getter reads. The body carries the optional offending
 * user, the category label, an optional description and the reporting user's id.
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

internal class ReportMessageRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    offendingUserId: String?,
    messageId: Long,
    reportCategory: ReportCategory,
    reportDescription: String?,
    override val currentUser: User?
) : ApiBodyRequest {
    val offendingUserId: String?
    val reportCategory: ReportCategory
    val reportDescription: String?
    override val url: String
    override val requestBody: RequestBody
        get() = JsonObject().apply {
            addIfNonNull("offending_user_id", offendingUserId)
            // labelOf returns null for any category outside the three it lists, and Gson's
            // addProperty then writes JSON null for this key.
            addProperty("report_category", ReportCategoryLabels.labelOf(reportCategory))
            addIfNonNull("report_description", reportDescription)
            addProperty("reporting_user_id", currentUser?.userId)
        }.toRequestBody()

    // Maps a report category to the value sent to the API.
    object ReportCategoryLabels {
        fun labelOf(category: ReportCategory?): String? {
            var result: String? = null
            when (category) {
                ReportCategory.SPAM -> result = "spam"
                ReportCategory.INAPPROPRIATE -> result = "inappropriate"
                ReportCategory.UNKNOWN -> result = "unknown"
                else -> {}
            }
            return result
        }
    }

    init {
        // The encoded channel URL fills the first placeholder and the message id fills the second.
        url = String.format(
            if (isOpenChannel) ApiEndpoint.REPORT_OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl() else ApiEndpoint.REPORT_GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl),
            messageId
        )
        // These assignments have to happen here because the vals are declared without
        // initializers.
        this.offendingUserId = offendingUserId
        this.reportCategory = reportCategory
        this.reportDescription = reportDescription
    }
}
