/*
 * Pages through the current user's group channel change logs, starting from a stored sync token or
 * a timestamp, and hands each page to the callback. run keeps looping while the server reports
 * more pages and the sync stays RUNNING, and feeds each page's returned token into the next
 * request. A 400111 error drops the stored token and retries with a fresh token or timestamp, up
 * to three failing requests in total. The sync ends DONE when paging finished and DISPOSED when it
 * stopped early or failed.
 */
package app.sync

import app.channel2.ChannelEventHandler
import app.connection.OkHttpType
import app.message.request.MyGroupChannelsChangeLogsWithOkHttpRequest
import app.net.AuthTokenProvider
import app.net.getTokenOrTs
import app.query.ChangeLogsParams
import app.response.ChatFacade
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.main.ChatSession
import com.google.gson.JsonObject
import error.SendbirdException
import logging.LogCategory
import logging.Logger

internal class ChannelChangeLogsSync(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    private val params: ChangeLogsParams,
    private val tokenDataSource: AuthTokenProvider
) : BaseSync(context, channelManager) {

    /**
     * Copied onto every request this sync builds.
     */
    internal var isPaidCall = true
    /**
     * Counts token-rejection retries within a single run, and is reset at its start.
     */
    private var retryCount = 0

    override fun getTag(): String {
        return ChannelChangeLogsSync::class.simpleName ?: ""
    }

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(resultCallback: ResultCallback?) {
        retryCount = 0
        Logger.dev(">> ChannelChangeLogsSync::run()")
        // If an earlier run left the sync DONE or DISPOSED, this change is ignored and the loop's
        // first shouldContinueLoading check throws.
        changeLifeCycle(LifeCycle.RUNNING)

        var hasMore = true
        // With neither a token nor a timestamp, run returns without any callback and ends the
        // lifecycle DISPOSED.
        var token: TokenOrTimestamp<String?, Long>? = tokenDataSource.getTokenOrTs()

        if (token != null) {
            try {
                while (hasMore && shouldContinueLoading()) {
                    Logger.dev("retryCount: $retryCount")
                    val result: ChannelChangeLogsResult
                    try {
                        result = getChangeLogsBlocking(token!!)
                        // A missing or empty token ends paging even when the server says hasMore.
                        if (result.token.isNullOrEmpty()) {
                            Logger.devt(
                                LogCategory.CHANNEL_SYNC,
                                "token is [${result.token}]. turning off hasMore (actual ${result.hasMore})."
                            )
                            hasMore = false
                        } else {
                            token = TokenOrTimestamp.Left(result.token)
                            hasMore = result.hasMore
                        }
                    } catch (e: Exception) {
                        Logger.dev("channel changelog api error with token: $e")
                        // A rejected sync token is dropped and the request retried with a fresh token or timestamp.
                        if (e is SendbirdException && e.code == 400111) {
                            tokenDataSource.invalidateToken()
                            token = tokenDataSource.getTokenOrTs()
                            // With no token and no timestamp left to fall back on, the original
                            // error propagates.
                            if (token == null) {
                                throw e
                            }
                            // Worked example: the first and second 400111 errors set the count to
                            // 1 and 2 and retry, while the third sets it to 3 and throws.
                            retryCount++
                            if (retryCount >= 3) {
                                Logger.dev("exceeded max retry count.")
                                throw e
                            }
                            // Skips the callback and reruns the request with the new token or
                            // timestamp.
                            continue
                        } else {
                            // Any other failure, including the InterruptedException from
                            // sendRequest after dispose, is rethrown wrapped in a
                            // SendbirdException.
                            throw SendbirdException(e)
                        }
                    }
                    resultCallback?.onNext(result)
                }
            } finally {
                // If hasMore is still true, the loop exited early through an exception or a state
                // change, so the sync is marked DISPOSED instead of DONE.
                if (hasMore) {
                    changeLifeCycle(LifeCycle.DISPOSED)
                } else {
                    changeLifeCycle(LifeCycle.DONE)
                }
            }
            Logger.dev("retryCount: $retryCount")
        } else {
            changeLifeCycle(LifeCycle.DISPOSED)
        }
    }

    private fun getChangeLogsBlocking(tokenOrTs: TokenOrTimestamp<String?, Long>): ChannelChangeLogsResult {
        Logger.dev("getMyGroupChannelChangeLogsBlocking($tokenOrTs)")
        val request = MyGroupChannelsChangeLogsWithOkHttpRequest(
            tokenOrTs,
            params,
            ChatFacade.getCurrentUser(),
            OkHttpType.BACK_SYNC
        )
        request.isPaidCall = isPaidCall
        // sendRequest throws if the sync stops RUNNING before or after the call.
        return when (val result = sendRequest(request)) {
            is ApiResult.Success -> {
                ChannelChangeLogsResult.newInstance(channelManager, result.value as JsonObject)
            }
            is ApiResult.Failure -> {
                // The failure surfaces in run's catch, where code 400111 triggers a token refresh.
                throw result.e
            }
        }
    }

    override fun checkValid() {
        super.checkValid()

        Logger.dev(">> ChannelChangeLogsSync::checkValid()")
        val token = tokenDataSource.token
        if (token.isNullOrEmpty()) {
            // A null default timestamp counts as -1, so a missing or empty token with no positive
            // timestamp (for example 0) is rejected with 400111.
            val defaultTimestamp = tokenDataSource.getDefaultTimestamp() ?: -1L
            if (defaultTimestamp <= 0L) {
                Logger.dev(
                    "token is null or empty (" +
                        tokenDataSource.token + ") and defaultTimestamp is less than 0 (" +
                        tokenDataSource.getDefaultTimestamp() + ")."
                )
                throw SendbirdException("Invalid token and ts", 400111)
            }
        }
    }

    override fun toString(): String {
        // The result is the params and token source followed by the base lifecycle and future.
        return StringBuilder().append(
            StringBuilder().append(
                StringBuilder().append(
                    StringBuilder().append(
                        StringBuilder().append(
                            "ChannelChangeLogsSync(params=$params, tokenDataSource=$tokenDataSource)"
                        )
                    )
                ).append(" ")
            ).append(super.toString())
        ).toString()
    }

}
