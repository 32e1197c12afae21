/*
 * Builds the query for fetching messages around a given message ID or timestamp in an open or
 * group channel, including replies under a parent message. The constructor picks the endpoint once
 * from isOpenChannel. The params and paramsWithListValue getters rebuild their maps on every read
 * from messageListParams. Single-value options go in params and list options in
 * paramsWithListValue, with custom types placed in one or the other depending on whether
 * refinedCustomTypes has entries.
 */
package app.message.request

import app.channel.MessageFilter
import app.command.ParamsRequest
import app.query.BaseMessageListParams
import app.query.MessageListParams
import app.query.ThreadMessageListParams
import app.util.MapUtils
import app.util.TokenOrTimestamp
import app.connection.OkHttpType
import com.sendbird.android.message.ReplyType
import network.api.ApiEndpoint
import app.util.UrlUtils

internal class MessageListRequest @JvmOverloads constructor(
    private val isOpenChannel:                  Boolean,
    channelUrl:                                 String,
    private val parentMessageId:                Long,
    private val idOrTimestamp:                  TokenOrTimestamp<Long, Long>,
    private val messageListParams:              BaseMessageListParams,
    override val autoRefreshSession:            Boolean = true,
    private val checkingContinuousMessages:     Boolean = false,
    override val okHttpType:                    OkHttpType = OkHttpType.DEFAULT
) : ParamsRequest {

    override val isCurrentUserRequired: Boolean = false

    // Back-sync requests are not logged.
    override val logEnabled: Boolean = okHttpType != OkHttpType.BACK_SYNC

    /**
     * Chosen once at construction; the UTF-8-encoded channel URL fills whichever endpoint template
     * applies.
     */
    override val url: String = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl(),
            UrlUtils.urlEncodeUtf8(channelUrl)
        )
    }

    override val params: Map<String, String>
        get() = mutableMapOf<String, String>().apply {
            put("is_sdk", "true")
            // Zero or a negative ID means no parent, so the key is left out.
            if (parentMessageId > 0) {
                put("parent_message_id", parentMessageId.toString())
            }
            // Left carries a message ID and Right a timestamp, so exactly one of the two anchor
            // keys is sent.
            when (idOrTimestamp) {
                is TokenOrTimestamp.Left -> put("message_id", idOrTimestamp.value.toString())
                is TokenOrTimestamp.Right -> put("message_ts", idOrTimestamp.value.toString())
            }

            put("prev_limit", messageListParams.previousResultSize.toString())
            put("next_limit", messageListParams.nextResultSize.toString())
            put("reverse", messageListParams.reverse.toString())
            // && binds tighter than ||, so include is true when inclusive is set or when both
            // sides are requested. For example, inclusive false with prev 10 and next 0 gives
            // "false", while prev 10 with next 5 gives "true".
            put("include", (messageListParams.inclusive ||
                    messageListParams.previousResultSize > 0 &&
                    messageListParams.nextResultSize > 0).toString()
            )

            // takeUnless turns ALL into null, so no message_type is sent for the unfiltered case.
            MapUtils.putIfNonNull(
                this,
                "message_type",
                messageListParams.messageTypeFilter.takeUnless { it == MessageFilter.ALL }?.value
            )

            // An empty or null refined list means all custom types; otherwise the list goes into
            // paramsWithListValue.
            if (messageListParams.refinedCustomTypes.isNullOrEmpty()) {
                put("custom_types", "*")
            }
            putAll(messageListParams.messagePayloadFilter.toQueryMap())
            put("include_poll_details", "true")

            // Smart casts select the reply type: MessageListParams sends its own,
            // ThreadMessageListParams always sends ALL, and any other subtype sends no
            // include_reply_type. show_subchannel_messages_only is sent only as "true", and only
            // for open channels.
            if (messageListParams is MessageListParams) {
                put("include_reply_type", messageListParams.replyType.value)
                if (messageListParams.showSubchannelMessagesOnly && isOpenChannel) {
                    put("show_subchannel_messages_only", "true")
                }
            } else if (messageListParams is ThreadMessageListParams) {
                put("include_reply_type", ReplyType.ALL.value)
            }

            MapUtils.putIf(this, "checking_continuous_messages", checkingContinuousMessages.toString()) { checkingContinuousMessages }
        }

    override val paramsWithListValue: Map<String, Collection<String>>
        get() = mutableMapOf<String, Collection<String>>().apply {
            val customTypes = messageListParams.refinedCustomTypes
            // distinct drops repeated IDs, so ["a", "b", "a"] is sent as ["a", "b"]; a null or
            // empty result adds no key.
            val senderUserIds = messageListParams.senderUserIds?.distinct()
            if (!customTypes.isNullOrEmpty()) {
                put("custom_types", customTypes)
            }
            if (!senderUserIds.isNullOrEmpty()) {
                put("sender_ids", senderUserIds)
            }
        }
}
