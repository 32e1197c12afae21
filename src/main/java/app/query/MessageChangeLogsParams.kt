/*
 * Describes which message changes to fetch, as a payload filter plus a reply type, and builds that
 * description from a previous-message query or from list params. Every factory passes in a copy of
 * the source filter, so later edits to the source do not reach the new instance.
 */
package app.query

import app.filter.MessagePayloadFilter
import chat.pinnedmessages.PreviousMessageListQuery
import com.sendbird.android.message.ReplyType

data class MessageChangeLogsParams @JvmOverloads constructor(
    var messagePayloadFilter: MessagePayloadFilter = MessagePayloadFilter(),
    var replyType: ReplyType = ReplyType.NONE,
) {

    companion object {

        @JvmStatic
        fun from(query: PreviousMessageListQuery): MessageChangeLogsParams {
            return MessageChangeLogsParams(
                messagePayloadFilter = query.messagePayloadFilter.copy(),
                replyType = query.replyType
            )
        }

        @JvmStatic
        fun from(params: MessageListParams): MessageChangeLogsParams {
            return MessageChangeLogsParams(
                messagePayloadFilter = params.messagePayloadFilter.copy(),
                replyType = params.replyType
            )
        }

        /**
         * The reply type is fixed to ALL here and is not read from the thread params.
         */
        @JvmStatic
        fun from(params: ThreadMessageListParams): MessageChangeLogsParams {
            return MessageChangeLogsParams(
                messagePayloadFilter = params.messagePayloadFilter.copy(),
                replyType = ReplyType.ALL
            )
        }

        /**
         * Ignores any payload filter in params and uses only its reply type; with null params the
         * reply type falls back to ALL.
         */
        internal fun createMessageChangeLogsParamsWithoutFilter(params: MessageListParams? = null): MessageChangeLogsParams {
            return MessageChangeLogsParams(
                messagePayloadFilter = MessagePayloadFilter.createAllInclusiveMessagePayloadFilter(),
                replyType = params?.replyType ?: ReplyType.ALL
            )
        }
    }

    // Keep a private copy so later changes to the caller's filter do not affect these params.
    init {
        messagePayloadFilter = messagePayloadFilter.deepCopy()
    }

    /**
     * copy() calls the primary constructor, so the init block copies the filter again and the
     * result shares no filter with this instance.
     */
    fun deepCopy(): MessageChangeLogsParams {
        return copy()
    }
}
