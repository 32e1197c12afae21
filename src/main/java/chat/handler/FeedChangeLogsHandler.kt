package chat.handler

import app.channel.FeedChannel
import error.SendbirdException

/** Receives a page of the current user's feed channel change logs, or the error. */
fun interface FeedChangeLogsHandler {
    fun onResult(updated: List<FeedChannel>?, deletedChannelUrls: List<String>?, hasMore: Boolean, next: String?, error: SendbirdException?)
}
