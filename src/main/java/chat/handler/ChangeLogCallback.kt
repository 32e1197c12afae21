package chat.handler

import app.channel.GroupChannel
import error.SendbirdException

/** Receives a page of the current user's group channel change logs, or the error. */
fun interface ChangeLogCallback {
    fun onResult(updated: List<GroupChannel>?, deletedChannelUrls: List<String>?, hasMore: Boolean, next: String?, error: SendbirdException?)
}
