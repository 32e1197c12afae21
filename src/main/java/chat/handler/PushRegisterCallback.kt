package chat.handler

import app.push.model.PushResult
import error.SendbirdException

/** Receives how registering a push token ended. */
fun interface PushRegisterCallback {
    fun onRegistered(result: PushResult, e: SendbirdException?)
}
