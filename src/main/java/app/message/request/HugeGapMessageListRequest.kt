/*
 * Builds the query for a group-channel messages gap request, which carries the timestamp ranges
 * and counts on both sides of a gap along with the usual message list filters. The URL is fixed
 * once, when the object is built, from the channel URL in hugeGapParams. params and
 * paramsWithListValue are getters that build a new map on every read from messageListParams and
 * hugeGapParams. Custom types are split between the two maps: the wildcard goes into params only
 * when no custom types are set, and the actual list goes into paramsWithListValue.
 */
package app.message.request

import app.channel.ChannelType
import app.command.ParamsRequest
import app.member2.User
import app.query.GapCheckParams
import app.query.MessageListParams
import app.util.MapUtils
import app.util.UrlUtils
import network.api.ApiEndpoint

internal class HugeGapMessageListRequest(
    private val messageListParams: MessageListParams,
    private val hugeGapParams: GapCheckParams,
    private val checkingContinuousMessages: Boolean,
    override val currentUser: User?,
) : ParamsRequest {

    /**
     * Evaluated once at construction. The channel URL is percent-encoded as UTF-8 before it fills
     * the endpoint template, so its characters cannot alter the path.
     */
    override val url: String = String.format(
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_GAP.publicUrl(),
        UrlUtils.urlEncodeUtf8(hugeGapParams.channelUrl)
    )

    override val params: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            // The payload filter's own keys go in first, so any later put with the same key
            // replaces them.
            putAll(messageListParams.messagePayloadFilter.toQueryMap())
            put("include_poll_details", "true")
            put("message_type", messageListParams.messageTypeFilter.value)
            put("reverse", messageListParams.reverse.toString())
            // Sent as "true" or "false" for open channels only; every other channel type leaves
            // the key out.
            if (hugeGapParams.channelType == ChannelType.OPEN) {
                put(
                    "show_subchannel_messages_only",
                    messageListParams.showSubchannelMessagesOnly.toString()
                )
            }
            // The wildcard stands for all custom types when customTypes is null or empty; a
            // non-empty list is sent through paramsWithListValue instead.
            MapUtils.putIf(this, "custom_types", "*") {
                messageListParams.customTypes.isNullOrEmpty()
            }
            put("include_reply_type", messageListParams.replyType.value)

            // The six range keys describe the previous and next windows around the gap, each as a
            // start timestamp, an end timestamp and its count.
            put("prev_start_ts", hugeGapParams.prevStartTs.toString())
            put("prev_end_ts", hugeGapParams.prevEndTs.toString())
            put("prev_cache_count", hugeGapParams.prevCount.toString())
            put("next_start_ts", hugeGapParams.nextStartTs.toString())
            put("next_end_ts", hugeGapParams.nextEndTs.toString())
            put("next_cache_count", hugeGapParams.nextCount.toString())

            // The condition is the flag itself, so this key can only appear with the value "true".
            MapUtils.putIf(this, "checking_continuous_messages", checkingContinuousMessages.toString()) { checkingContinuousMessages }
        }

    override val paramsWithListValue: Map<String, Collection<String>>
        get() = mutableMapOf<String, Collection<String>>().apply {
            // A null sender list adds nothing; an empty one is held back by the isNotEmpty
            // condition.
            messageListParams.senderUserIds?.let { senderUserIds ->
                MapUtils.putIf(
                    this,
                    "sender_user_id",
                    senderUserIds
                ) { senderUserIds.isNotEmpty() }
            }
            messageListParams.customTypes?.let { customTypes ->
                MapUtils.putIf(
                    this,
                    "custom_types",
                    customTypes
                ) { customTypes.isNotEmpty() }
            }
        }
}
