package app.query

import app.filter.MessagePayloadFilter

/**
 * MessageListParams extension function to clone message list params.
 * The clone will have all-inclusive message payload filter.
 */
fun MessageListParams.cloneIncludingAllPayload() : MessageListParams {
    // The new filter is assigned on the clone, so the receiver's own filter field is not
    // reassigned.
    return clone().apply {
        messagePayloadFilter = MessagePayloadFilter.createAllInclusiveMessagePayloadFilter()
    }
}

/**
 * For example, previous 20 and next 0 give "[20, 0]".
 */
fun MessageListParams.limitString(): String = "[$previousResultSize, $nextResultSize]"
