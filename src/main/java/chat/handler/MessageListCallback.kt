package chat.handler


/** A [MessageListHandler] for a request that lists messages (UI-thread wrapped like the others). */
fun interface MessageListCallback : MessageListHandler
