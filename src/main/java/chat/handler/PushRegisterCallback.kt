package chat.handler

import app.push.model.PushResult
import error.SendbirdException

/** Receives the outcome of a push token registration, or the error. */
fun interface PushRegisterCallback {
    fun onRegistered(status: PushResult?, e: SendbirdException?)
}
