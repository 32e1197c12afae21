package chat.handler


/** Hands the SDK a new session token ([onSuccess], null to give up) or reports that none came ([onFail]). */
interface SessionTokenCallback {
    fun onSuccess(newToken: String?)
    fun onFail()
}
