package chat.handler


/** What every collection handler is. */
interface BaseCollectionHandler
