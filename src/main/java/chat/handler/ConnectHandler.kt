package chat.handler

import app.member2.User
import error.SendbirdException

/** Called when a connect attempt ends, with the connected user or the error. */
fun interface ConnectHandler {
    fun onConnected(user: User?, e: SendbirdException?)
}
