/*
 * Adds a reply-type rule and a subchannel-only flag to the base message list params, along with
 * helpers to build, copy and compare them. Both belongsTo overloads first run the base
 * message-type, sender and custom-type checks and then reject replies according to replyType, so a
 * message or create-params passes only when every stage accepts it.
 * createMessageListParamsWithoutFilter builds an inclusive, unfiltered request in one direction.
 * copy, clone and cloneIncludingAllPayload derive new instances through the no-arg constructor or
 * the custom-types constructor, and propertyEquals extends the base field comparison with the two
 * extra fields.
 */
package app.query

import app.channel.MessageFilter
import app.filter.MessagePayloadFilter
import app.sync.MessageSync
import app.util.SelectionUtils
import com.sendbird.android.message.BaseMessage
import com.sendbird.android.message.ReplyType
import com.sendbird.android.params.BaseMessageCreateParams
import logging.Logger

/**
 * [BaseMessageListParams] that additionally filters messages by [replyType]
 * and can be limited to subchannel messages.
 */
class MessageListParams : BaseMessageListParams {
    /**
     * Defaults to NONE, so unless changed, belongsTo rejects any message whose parentMessageId is
     * above zero.
     */
    var replyType: ReplyType = ReplyType.NONE
    /**
     * Within this class it is only stored, copied, compared and printed; neither belongsTo
     * overload reads it.
     */
    var showSubchannelMessagesOnly: Boolean = false

    @JvmOverloads
    constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageFilter,
        customType: String?,
        senderUserIds: List<String>?,
        inclusive: Boolean,
        reverse: Boolean,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
        showSubchannelMessagesOnly: Boolean = false,
    ) : super(
        previousResultSize,
        nextResultSize,
        messageTypeFilter,
        customType,
        senderUserIds,
        inclusive,
        reverse,
        messagePayloadFilter,
    ) {
        this.replyType = replyType
        this.showSubchannelMessagesOnly = showSubchannelMessagesOnly
    }

    /**
     * Same as the constructor above, but the custom types go to the base Collection constructor,
     * which copies them into customTypes.
     */
    @JvmOverloads
    constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageFilter,
        customTypes: Collection<String>?,
        senderUserIds: List<String>?,
        inclusive: Boolean,
        reverse: Boolean,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
        showSubchannelMessagesOnly: Boolean = false,
    ) : super(
        previousResultSize,
        nextResultSize,
        messageTypeFilter,
        customTypes,
        senderUserIds,
        inclusive,
        reverse,
        messagePayloadFilter,
    ) {
        this.replyType = replyType
        this.showSubchannelMessagesOnly = showSubchannelMessagesOnly
    }

    /**
     * Leaves every base default in place (both sizes 0, filter ALL, not inclusive) and replyType
     * NONE; callers such as copy and the companion set fields afterwards.
     */
    internal constructor() : super()

    override fun belongsTo(message: BaseMessage): Boolean {
        if (!super.belongsTo(message)) return false
        // For example, a reply with parentMessageId 42 and isReplyToChannel false fails under NONE
        // and ONLY_REPLY_TO_CHANNEL but passes under any other reply type.
        when (replyType) {
            ReplyType.NONE -> {
                // false if the message is replied
                if (message.parentMessageId > 0) {
                    Logger.dev("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}")
                    return false
                }
            }

            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                // false if the message is replied but not a reply to channel message
                if (message.parentMessageId > 0 && !message.isReplyToChannel) {
                    Logger.dev("++ Message's replyType($replyType) doesn't match. parentMessageId: ${message.parentMessageId}, isReplyToChannel: ${message.isReplyToChannel}")
                    return false
                }
            }

            else -> {
                // Every message belongs to the ALL type
            }
        }
        return true
    }

    override fun belongsTo(params: BaseMessageCreateParams): Boolean {
        if (!super.belongsTo(params)) return false
        // Mirrors the message overload, reading replyToChannel from the create-params in place of
        // isReplyToChannel.
        when (replyType) {
            ReplyType.NONE -> {
                // false if the message is replied
                if (params.parentMessageId > 0) {
                    Logger.dev("++ MessageParam's replyType($replyType) doesn't match. parentMessageId: ${params.parentMessageId}")
                    return false
                }
            }

            ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                // false if the message is replied but not a reply to channel message
                if (params.parentMessageId > 0 && !params.replyToChannel) {
                    Logger.dev("++ MessageParam's replyType($replyType) doesn't match. parentMessageId: ${params.parentMessageId}, replyToChannel: ${params.replyToChannel}")
                    return false
                }
            }

            else -> {
                // Every message belongs to the ALL type
            }
        }
        return true
    }

    companion object {
        /**
         * Creates the instance of [MessageListParams] which has no filtering except the result size.
         */
        internal fun createMessageListParamsWithoutFilter(
            direction: MessageSync.Direction,
            resultSize: Int,
        ): MessageListParams {
            return MessageListParams().also {
                // With direction PREV and resultSize 30 this gives previousResultSize 30 and
                // nextResultSize 0; any direction other than PREV or NEXT leaves both sizes at 0.
                it.previousResultSize = if (direction == MessageSync.Direction.PREV) resultSize else 0
                it.nextResultSize = if (direction == MessageSync.Direction.NEXT) resultSize else 0
                it.inclusive = true

                it.customTypes = null
                it.senderUserIds = null
                it.messageTypeFilter = MessageFilter.ALL
                // Must be ALL here, because the no-arg constructor's NONE would otherwise make
                // belongsTo drop every reply.
                it.replyType = ReplyType.ALL
                it.messagePayloadFilter = MessagePayloadFilter.createAllInclusiveMessagePayloadFilter()
            }
        }
    }

    /**
     * Returns a copy of these params with the given values replaced.
     * The sender user ids, custom types and payload filter are copied, not shared.
     */
    fun copy(
        previousResultSize: Int = this.previousResultSize,
        nextResultSize: Int = this.nextResultSize,
        messageTypeFilter: MessageFilter = this.messageTypeFilter,
        customType: String? = this.customType,
        refinedCustomTypes: Collection<String>? = this.refinedCustomTypes,
        senderUserIds: List<String>? = this.senderUserIds,
        inclusive: Boolean = this.inclusive,
        reverse: Boolean = this.reverse,
        messagePayloadFilter: MessagePayloadFilter = this.messagePayloadFilter,
        replyType: ReplyType = this.replyType,
        showSubchannelMessagesOnly: Boolean = this.showSubchannelMessagesOnly,
    ): MessageListParams {
        // Builds on the no-arg constructor, so custom types left null by the selection below keep
        // that instance's null defaults.
        return MessageListParams().apply {
            this.previousResultSize = previousResultSize
            this.nextResultSize = nextResultSize
            this.messageTypeFilter = messageTypeFilter
            this.senderUserIds = senderUserIds?.toList()
            this.inclusive = inclusive
            this.reverse = reverse
            this.messagePayloadFilter = messagePayloadFilter.copy()
            this.replyType = replyType
            this.showSubchannelMessagesOnly = showSubchannelMessagesOnly
        }.also { params ->
            val (customTypes, customType) = SelectionUtils.copyEitherValues(
                this.customTypes,
                refinedCustomTypes,
                this.customType,
                customType,
            )
            // The chosen collection is rebuilt with toList before it is assigned, so the new
            // params never hold the list that was passed in.
            customTypes?.let {
                it.toList()
            }?.also {
                params.customTypes = it
            }
            customType?.also {
                params.customType = it
            }
        }
    }

    fun clone(): MessageListParams {
        // Passes refinedCustomTypes to the collection constructor, so with customType "notice" and
        // customTypes null, the clone has customTypes built from ["notice"] and a null customType.
        return MessageListParams(
            previousResultSize, nextResultSize, messageTypeFilter, refinedCustomTypes, senderUserIds, inclusive, reverse,
            messagePayloadFilter, replyType, showSubchannelMessagesOnly
        )
    }

    /**
     * For createdAt values [5, 10, 10, 12] and ts 10, this returns 2, while the two functions
     * below each return 1.
     */
    internal fun countExceptSameTsMessages(messages: List<BaseMessage>, ts: Long): Int {
        return messages.filterNot { it.createdAt == ts }.count()
    }

    internal fun countGreaterThanTsMessages(messages: List<BaseMessage>, ts: Long): Int {
        return messages.filter { it.createdAt > ts }.count()
    }

    internal fun countLessThanTsMessages(messages: List<BaseMessage>, ts: Long): Int {
        return messages.filter { it.createdAt < ts }.count()
    }

    override fun propertyEquals(o: Any?): Boolean {
        // The base check rejects anything that is not a BaseMessageListParams; the next line also
        // rejects a plain base instance and smart-casts o for the two extra fields.
        if (!super.propertyEquals(o)) return false
        if (o !is MessageListParams) return false
        if (this.replyType != o.replyType) return false
        if (this.showSubchannelMessagesOnly != o.showSubchannelMessagesOnly) return false
        return true
    }

    override fun toString(): String {
        return "MessageListParams(replyType=$replyType, showSubchannelMessagesOnly=$showSubchannelMessagesOnly) ${super.toString()}"
    }
}

/**
 * MessageListParams extension function to clone message list params.
 * The clone will have all-inclusive message payload filter.
 */
fun MessageListParams.cloneIncludingAllPayload() : MessageListParams {
    // Because clone builds a new instance, replacing its payload filter leaves the receiver's
    // filter untouched.
    return clone().apply {
        messagePayloadFilter = MessagePayloadFilter.createAllInclusiveMessagePayloadFilter()
    }
}

/**
 * With previousResultSize 20 and nextResultSize 0 this yields "[20, 0]".
 */
fun MessageListParams.limitString(): String = "[$previousResultSize, $nextResultSize]"
