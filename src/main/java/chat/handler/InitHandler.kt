package chat.handler

import error.SendbirdException

/** Receives the outcome of the SDK's init. */
interface InitHandler {
    fun onMigrationStarted()
    fun onInitFailed(e: SendbirdException)
    fun onInitSucceed()
}
