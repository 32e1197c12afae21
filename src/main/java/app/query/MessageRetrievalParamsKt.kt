package app.query

import app.filter.MessagePayloadFilter

/**
 * MessageRetrievalParams extension function to clone message params and set all-inclusive message payload filter.
 */
fun MessageRetrievalParams.cloneIncludingAllPayload() : MessageRetrievalParams = copy(messagePayloadFilter = MessagePayloadFilter.createAllInclusiveMessagePayloadFilter())
