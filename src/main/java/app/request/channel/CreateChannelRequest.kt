package app.request.channel

import app.command.ApiBodyRequest
import app.member2.User
import app.query.GroupChannelCreateParams
import app.util.SelectionUtils
import app.util.addIfNonNull
import app.util.toRequestBody
import com.google.gson.JsonObject
import okhttp3.RequestBody
import network.api.ApiEndpoint

/**
 * Creates a group channel from [param] with a cover given by URL (or none); the creator is the
 * current user. Only the values that were set go into the JSON body.
 */
internal class CreateChannelRequest(
    private val param: GroupChannelCreateParams,
    private val coverUrl: String?,
    override val currentUser: User?,
) : ApiBodyRequest {
    override val url: String = ApiEndpoint.GROUPCHANNELS.publicUrl()

    override val requestBody: RequestBody
        get() = createChannelJson(param, currentUser).apply { addIfNonNull("cover_url", coverUrl) }.toRequestBody()
}

/** The body fields both create requests send, as JSON. */
internal fun createChannelJson(param: GroupChannelCreateParams, currentUser: User?): JsonObject = JsonObject().apply {
    // The creator is a member too; the user ids come from the ids or the users that were set.
    val userIds = (listOfNotNull(currentUser?.userId) + (SelectionUtils.selectIds(param._users) { it.userId } ?: emptyList())).distinct()
    addIfNonNull("user_ids", userIds)
    addIfNonNull("operator_ids", SelectionUtils.selectIds(param._operators, null) { it.userId })
    addIfNonNull("is_super", param.isSuper)
    addIfNonNull("is_broadcast", param.isBroadcast)
    addIfNonNull("is_exclusive", param.isExclusive)
    addIfNonNull("is_public", param.isPublic)
    addIfNonNull("is_ephemeral", param.isEphemeral)
    addIfNonNull("is_distinct", param.isDistinct)
    addIfNonNull("is_discoverable", param.isDiscoverable)
    addIfNonNull("channel_url", param.channelUrl)
    addIfNonNull("name", param.name)
    addIfNonNull("data", param.data)
    addIfNonNull("custom_type", param.customType)
    addIfNonNull("access_code", param.accessCode)
    addIfNonNull("strict", param.strict)
    addIfNonNull("message_survival_seconds", param.messageSurvivalSeconds)
}
