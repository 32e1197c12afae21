package chat.handler

import app.member2.User2
import error.SendbirdException

/** Receives a page of friend change logs, or the error. */
fun interface FriendChangeLogsCallback {
    fun onResult(updatedUsers: List<User2>?, deletedUserIds: List<String>?, hasMore: Boolean, token: String?, e: SendbirdException?)
}
