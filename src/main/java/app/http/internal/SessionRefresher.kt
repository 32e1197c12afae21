/*
 * Refreshes a chat session's key when the server reports an expiration, coordinating an
 * app-supplied session handler, the websocket login command and a REST fallback. refreshSession
 * queues a RefreshJob on a single-thread task queue; the job may first ask the handler for a new
 * auth token, then obtains a new session key by LOGI or by API. A successful key is reported
 * through onSessionRefreshed and stamps refreshedTime, which lets later jobs requested before that
 * moment finish early as ALREADY_REFRESHED. Errors and declines are routed to onSessionRevoked or
 * onSessionError in onResultForUiThread, and destroy stops the queue.
 */
package app.http.internal

import app.session.SessionKeyRequest
import app.util.ApiResult
import app.util.MainThreadCallable
import app.util.TaskQueue
import app.util.ThreadPools
import app.util.ThreadUtils
import app.util.TimeoutException2
import app.util.TimeoutLock
import chat.handler.SessionHandler
import chat.handler.SessionTokenCallback
import chat.main.ChatSession
import command.LogiCommand
import command.ChatLoginResponse
import command.ReceiveSBCommand
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import error.ConnectionRequiredException
import error.SendbirdException
import logging.Logger
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

internal class SessionRefresher(
        private val context: ChatSession,
        internal var authToken: String? = null,
        private val onSessionRefreshed: (sessionKey: String) -> Unit,
        private val onSessionRevoked: () -> Unit,
        private val onSessionError: (SendbirdException) -> Unit) {

    /**
     * Refresh jobs are submitted to this queue from refreshSession, and destroy and
     * onResultForUiThread cancel what is pending in it.
     */
    private val taskQueue = TaskQueue(ThreadPools.newSingleThreadExecutor("sr_stq"))

    /**
     * Holds the last expiration code; 0 after a successful refresh, and the is*Expired properties
     * below all read it.
     */
    private val expirationCode = AtomicInteger(0)
    /**
     * Wall-clock milliseconds of the last successful refresh; compared against each job's
     * requestTs to skip stale requests.
     */
    private val refreshedTime = AtomicLong(0)
    /**
     * Shared loop counter of RefreshJob; markRefreshed resets it to 0.
     */
    private val retryCount = AtomicInteger()

    @Synchronized
    fun refreshSession(code: Int, requestTs: Long): Future<RefreshResult>? {
        Logger.d("updating session key. code: $code, requestTs: $requestTs, sessionHandler : $sessionHandler")
        // Without a session handler nothing is queued and the caller gets null instead of a
        // Future.
        if (sessionHandler == null) {
            return null
        }

        return taskQueue.addTask(RefreshJob(code, requestTs))
    }

    internal fun destroy() {
        Logger.d("destroy authentication")

        taskQueue.cancelAll(true)
        taskQueue.shutdownNowAndAwait()
    }

    private fun setExpirationCode(code: Int) {
        Logger.d("setExpirationCode : $code")
        expirationCode.set(code)
    }

    private val isSessionExpired: Boolean
        get() = SendbirdException.isSessionExpirationError(expirationCode.get())

    private val isTokenExpired: Boolean
        get() = expirationCode.get() == 400302

    private val isGuestKeyExpired: Boolean
        get() = expirationCode.get() == 400309

    private val sessionHandler: SessionHandler?
        get() = context.sessionHandler

    // Uses the LOGI command while the websocket is connected and falls back to the API otherwise.
    @Throws(SendbirdException::class)
    private fun refreshSessionKey(): String {
        val connected = context.isWebSocketConnected.get()
        Logger.d("connected : $connected")
        return if (connected) {
            try {
                refreshByLogi()
            } catch (e: SendbirdException) {
                // Expiration and revocation errors are passed up to RefreshJob's retry loop
                // unchanged; any other LOGI failure falls back to the API path.
                if(e.isSessionExpirationError || e.isTokenRevoked) {
                    throw e
                }
                Logger.d("refreshed by LOGI exception : ${Logger.getStackTraceString(e)}")
                refreshByApi()
            }
        } else {
            refreshByApi()
        }
    }

    @Throws(SendbirdException::class)
    private fun requestNewToken(sessionHandler: SessionHandler): String? {
        Logger.d("sessionHandler : $sessionHandler")
        // Blocks this worker thread until the handler's callback releases the lock or the
        // configured token-refresh timeout elapses.
        val tokenGenerationTimeoutTimer = TimeoutLock("au-ft", context.options.sessionTokenRefreshTimeoutSec, TimeUnit.SECONDS)
        val tokenFetched = AtomicBoolean(false)
        val newTokenRef = AtomicReference<String>()

        // The handler is invoked through ThreadUtils.runOnThreadOption, while the waiting below
        // stays on the calling thread.
        ThreadUtils.runOnThreadOption(sessionHandler) {
            Logger.d("request for new token")
            it.onSessionTokenRequired(object: SessionTokenCallback {
                override fun onSuccess(newToken: String?) {
                    Logger.d("Session token retrieved")
                    Logger.internalLog("new session token received : ${newToken != null}")
                    // A successful callback may still carry a null token, which RefreshJob treats
                    // as the app declining the refresh.
                    tokenFetched.set(true)
                    newTokenRef.set(newToken)
                    tokenGenerationTimeoutTimer.release()
                }

                override fun onFail() {
                    Logger.d("Failed to retrieve session token")
                    // onFail leaves tokenFetched false, so the method throws 800500 rather than
                    // returning null.
                    tokenFetched.set(false)
                    tokenGenerationTimeoutTimer.release()
                }
            })
        }

        try {
            Logger.d("waiting for new token")
            tokenGenerationTimeoutTimer.await()
        } catch (e: TimeoutException2) {
            throw SendbirdException("Timeout on getting new token.", 800500)
        } catch (e: Exception) {
            throw SendbirdException("Interrupted on getting new token.", 800502)
        } finally {
            // The timer is shut down on every path, including both timeout and interruption.
            tokenGenerationTimeoutTimer.shutdown()
        }

        Logger.d("fetch token success : ${tokenFetched.get()}")
        Logger.internalLog("token received : ${newTokenRef.get() != null}")

        if (!tokenFetched.get()) {
            throw SendbirdException("Failed to get access token.", 800500)
        }

        return newTokenRef.get()
    }

    @Throws(SendbirdException::class)
    private fun refreshByLogi(): String {
        // Sends the current authToken with a flag telling whether a session handler is present.
        val loginCommand = LogiCommand(authToken, sessionHandler != null)

        Logger.d("logiCommand : $loginCommand")

        val loginResponse = AtomicReference<ReceiveSBCommand>()
        val responseWaiter = TimeoutLock("sr-rskbl", context.options.wsResponseTimeoutSec, TimeUnit.SECONDS)
        context.requestQueue.send(true, loginCommand) {
            if (it is ApiResult.Success) {
                loginResponse.set(it.value)
            }

            // Released for failures too, so a failed send wakes the waiter at once with
            // loginResponse still null.
            responseWaiter.release()
        }

        try {
            responseWaiter.await()
        } catch (e: TimeoutException2) {
            throw SendbirdException("Timed out on receiving new session key.", 800502)
        } catch (e: InterruptedException) {
            throw SendbirdException("Interrupted on receiving new session key.", 800502)
        } finally {
            responseWaiter.shutdown()
        }

        val logiResponse = loginResponse.get()
        Logger.d("logiResponse : $logiResponse")

        // Also covers the null left behind when the send completed with a non-Success result.
        if (logiResponse !is ChatLoginResponse) {
            throw SendbirdException("Didn't receive any response on session key.", 800502)
        }

        return when (logiResponse) {
            is ChatLoginResponse.LoginSuccess -> {
                val newKey = logiResponse.newKey ?: throw SendbirdException("Failed to receive new key.", 800502)
                Logger.i("session key refreshed")
                markRefreshed()
                newKey
            }
            is ChatLoginResponse.LoginError -> {
                Logger.d("received error in LOGI response. ${logiResponse.exception}")
                throw logiResponse.exception
            }
        }
    }

    @Throws(SendbirdException::class)
    private fun refreshByApi(): String {
        try {
            Logger.d("refreshing by api")
            // An API refresh needs the current user to build SessionKeyRequest, so its absence
            // fails before any request is sent.
            val user = context.currentUser ?: throw ConnectionRequiredException("currentUser is not set when trying to refresh the session.")
            val request = SessionKeyRequest(context.appId, authToken, sessionHandler, user)
            // get() blocks this worker thread until the request queue delivers the result.
            val apiResult = context.requestQueue.send(request).get()

            if (apiResult is ApiResult.Failure) {
                Logger.d("refresh sessionKey by API failed : $apiResult")
                throw apiResult.e
            } else if (apiResult !is ApiResult.Success) {
                throw SendbirdException("Failed to receive new key.", 800502)
            }

            Logger.d("refresh sessionKey by API succeeded")
            Logger.internalLog("refresh sessionKey by API succeeded")

            val valueObject = apiResult.value as JsonObject
            var newKey: String? = null

            // Only a "key" member that is a JSON primitive yields a string here; a missing or null
            // key leads to the 800502 failure below.
            if (valueObject.has("key")) {
                val json = valueObject.get("key")
                if (json is JsonPrimitive) {
                    try {
                        newKey = json.asString
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : ${String::class.java.simpleName}, actual: $json")
                    }
                } else if (json is JsonObject || json is JsonArray) {
                    try {
                        newKey = json as String
                    } catch (e: Exception) {
                        Logger.d(e)
                    }
                }
            }

            newKey ?: throw SendbirdException("Failed to receive new key.", 800502)

            Logger.i("session key refreshed")
            markRefreshed()

            return newKey
        } catch (e: Exception) {
            // SendbirdExceptions pass through with their original code; any other exception is
            // wrapped with code 800502 and its message.
            throw if (e is SendbirdException) {
                e
            } else {
                SendbirdException(e.message, 800502)
            }
        }
    }

    /**
     * Clears retryCount and expirationCode and stamps refreshedTime, so a later job whose
     * requestTs is older returns ALREADY_REFRESHED.
     */
    private fun markRefreshed() {
        retryCount.set(0)
        refreshedTime.set(System.currentTimeMillis())
        setExpirationCode(0)
        Logger.i("refreshed on : ${refreshedTime.get()}")
    }

    override fun toString(): String {
        return "SessionRefresher(accessToken='$authToken')"
    }

    enum class RefreshResult {
        ALREADY_REFRESHED,
        REFRESHED,
        DECLINED,
    }

    /**
     * Runs one refresh; its expirationCode parameter shadows the outer field, which is why call
     * writes through setExpirationCode.
     */
    private inner class RefreshJob(private val expirationCode: Int, private val requestTime: Long): MainThreadCallable<RefreshResult>() {
        override fun call(): RefreshResult {
            Logger.i("update job start. sessionHandler : $sessionHandler")
            // The handler is re-read here because it may have been removed between queueing and
            // execution.
            val sessionHandler = sessionHandler ?: return RefreshResult.DECLINED

            Logger.d("expired : $isSessionExpired")

            // For example, a request stamped 1000 after a refresh at 1500 returns
            // ALREADY_REFRESHED; equal times still refresh.
            if (requestTime < refreshedTime.get()) {
                Logger.d("already refreshed.")
                return RefreshResult.ALREADY_REFRESHED
            }

            setExpirationCode(this.expirationCode)

            // With no auth token the job skips token renewal and goes straight to the session-key
            // refresh.
            if (authToken.isNullOrEmpty() == true) {
                Logger.d("guest login.")
                setExpirationCode(400309)
            }

            retryCount.set(0)
            val tokenRefreshed = AtomicBoolean()
            // getAndIncrement allows three passes: it returns 0, 1 and 2, and after the third
            // failure retryCount ends at 4. A pass in which neither code is set does nothing and
            // moves on to the next pass.
            while (retryCount.getAndIncrement() < MAX_RETRY_COUNT) {
                Logger.d("retryCount : ${retryCount.get()},  tokenExpired : $isTokenExpired, keyExpired : $isGuestKeyExpired")
                if (isTokenExpired) {
                    val newToken = requestNewToken(sessionHandler)
                    if (newToken == null) {
                        Logger.i("App declined to refresh the session")
                        return RefreshResult.DECLINED
                    }
                    tokenRefreshed.set(true)
                    authToken = newToken
                    // After a new token arrives, the code is switched to 400309 so the same pass
                    // goes on to fetch a session key with that token.
                    setExpirationCode(400309)
                    Logger.i("token refresh done")
                }
                if (isGuestKeyExpired) {
                    try {
                        val sessionKey = refreshSessionKey()
                        Logger.d("refresh done")
                        onSessionRefreshed.invoke(sessionKey)
                    } catch (e: SendbirdException) {
                        Logger.dev(e)
                        when {
                            // The server's code replaces the current one, so the next pass may ask
                            // for a token again if it reports 400302.
                            e.isSessionExpirationError -> {
                                setExpirationCode(e.code)

                                // If the handler just supplied a token and the server still
                                // reports 400302, the job stops instead of asking again.
                                if (tokenRefreshed.get() && isTokenExpired) {
                                    throw SendbirdException("Invalid token passed on from SessionHandler.onSessionTokenRequired().", 800502)
                                }
                            }
                            // A revoked token ends the job; any other error falls through to
                            // continue and uses up one pass.
                            e.isTokenRevoked -> throw e
                        }
                        continue
                    }
                    break
                }
            }

            // After a success markRefreshed has zeroed both the counter and the code, so this
            // throws only when every pass failed with a session-expiration code still set.
            if (retryCount.get() >= MAX_RETRY_COUNT && isSessionExpired) {
                throw SendbirdException("Max retry for updating session key has exceeded.", 800502)
            }
            return RefreshResult.REFRESHED
        }

        override fun onResultForUiThread(result: RefreshResult?, e: SendbirdException?) {
            val sessionHandler = sessionHandler ?: return
            Logger.i("updateSessionKey result : $result, sessionHandler : $sessionHandler, error : $e")
            // Revocation goes to onSessionRevoked and every other error to onSessionError; either
            // way the jobs still pending in the queue are cancelled.
            if (e != null) {
                Logger.d("exception thrown from the refresh job")
                if(e.isTokenRevoked) {
                    onSessionRevoked.invoke()
                } else {
                    onSessionError.invoke(e)
                }
                taskQueue.cancelAll()
                return
            }

            when(result) {
                RefreshResult.REFRESHED -> sessionHandler.onSessionRefreshed()
                // A null token from the handler is reported through the same revocation callback
                // as a revoked token, while ALREADY_REFRESHED notifies nobody.
                RefreshResult.DECLINED -> onSessionRevoked.invoke()
                else -> { /* No-op */ }
            }
        }
    }

    companion object {
        internal const val MAX_RETRY_COUNT = 3
    }
}
