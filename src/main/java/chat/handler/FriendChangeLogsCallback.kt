package chat.handler

import app.member2.User
import error.SendbirdException

/** Receives a page of friend change logs, or the error. */
fun interface FriendChangeLogsCallback {
    fun onResult(updatedUsers: List<User>?, deletedUserIds: List<String>?, hasMore: Boolean, token: String?, e: SendbirdException?)
}
