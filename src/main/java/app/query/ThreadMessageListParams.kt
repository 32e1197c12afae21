/*
 * Holds the paging and filter settings for listing the replies in a message thread, on top of the
 * base message list parameters. The constructors pass every value to the base class, and clone and
 * copy build new instances from the current values. belongsTo narrows the base test to messages
 * that name a parent message. Equality and the string form defer to the base class.
 */
package app.query

import app.channel.MessageFilter
import app.filter.MessagePayloadFilter
import com.sendbird.android.params.BaseMessageCreateParams
import logging.Logger

class ThreadMessageListParams : BaseMessageListParams {
    constructor()

    /**
     * Takes a single custom type, while the overload below takes a collection; both pass every
     * argument unchanged to the base constructor.
     */
    internal constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageFilter?,
        customType: String?,
        senderUserIds: List<String>?,
        inclusive: Boolean,
        reverse: Boolean,
        messagePayloadFilter: MessagePayloadFilter
    ) : super(
        previousResultSize = previousResultSize,
        nextResultSize = nextResultSize,
        messageTypeFilter = messageTypeFilter,
        customType = customType,
        senderUserIds = senderUserIds,
        inclusive = inclusive,
        reverse = reverse,
        messagePayloadFilter = messagePayloadFilter
    )

    internal constructor(
        previousResultSize: Int,
        nextResultSize: Int,
        messageTypeFilter: MessageFilter?,
        customTypes: Collection<String>?,
        senderUserIds: List<String>?,
        inclusive: Boolean,
        reverse: Boolean,
        messagePayloadFilter: MessagePayloadFilter
    ) : super(
        previousResultSize = previousResultSize,
        nextResultSize = nextResultSize,
        messageTypeFilter = messageTypeFilter,
        customTypes = customTypes,
        senderUserIds = senderUserIds,
        inclusive = inclusive,
        reverse = reverse,
        messagePayloadFilter = messagePayloadFilter
    )

    /**
     * Returns true only when the base filters accept the params and the params name a parent
     * message; a parentMessageId of 0 or below is logged and rejected.
     */
    override fun belongsTo(params: BaseMessageCreateParams): Boolean {
        if (!super.belongsTo(params)) return false
        if (params.parentMessageId <= 0L) {
            Logger.dev("++ MessageParam's parentMessageId is not set. It is not a threaded message.")
            return false
        }
        return true
    }

    /**
     * Passes refinedCustomTypes as the customTypes argument, so the constructor that takes a
     * collection is chosen.
     */
    fun clone(): ThreadMessageListParams = ThreadMessageListParams(
        previousResultSize = previousResultSize,
        nextResultSize = nextResultSize,
        messageTypeFilter = messageTypeFilter,
        customTypes = refinedCustomTypes,
        senderUserIds = senderUserIds,
        inclusive = inclusive,
        reverse = reverse,
        messagePayloadFilter = messagePayloadFilter
    )

    /**
     * Builds through the public no-arg constructor and then sets each property, so any argument
     * left out keeps this instance's value.
     */
    fun copy(
        previousResultSize: Int = this.previousResultSize,
        nextResultSize: Int = this.nextResultSize,
        messageTypeFilter: MessageFilter = this.messageTypeFilter,
        customTypes: Collection<String>? = this.refinedCustomTypes,
        senderUserIds: List<String>? = this.senderUserIds,
        inclusive: Boolean = this.inclusive,
        reverse: Boolean = this.reverse,
        messagePayloadFilter: MessagePayloadFilter = this.messagePayloadFilter
    ): ThreadMessageListParams {
        val copied = ThreadMessageListParams()
        copied.previousResultSize = previousResultSize
        copied.nextResultSize = nextResultSize
        copied.messageTypeFilter = messageTypeFilter
        // Both lists are rebuilt with toList, so later edits to the argument lists do not reach
        // the copy; a null list stays null.
        copied.customTypes = customTypes?.toList()
        copied.senderUserIds = senderUserIds?.toList()
        copied.inclusive = inclusive
        copied.reverse = reverse
        copied.messagePayloadFilter = messagePayloadFilter.copy()
        return copied
    }

    /**
     * Adds only a type check to the base comparison, because this class declares no fields of its
     * own.
     */
    override fun propertyEquals(other: Any?): Boolean {
        if (!super.propertyEquals(other)) return false
        if (other !is ThreadMessageListParams) return false
        return true
    }

    override fun toString(): String {
        return "ThreadMessageListParams() ${super.toString()}"
    }
}
