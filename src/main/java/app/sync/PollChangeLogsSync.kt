/*
 * Pulls poll change logs for one channel page by page and patches the updated polls into cached
 * messages. The first cursor comes from a stored token or, failing that, a default timestamp. run
 * marks the lifecycle RUNNING and loops while the server reports more and shouldContinueLoading
 * allows. Each page goes to the callback, and its token becomes the next cursor. The lifecycle
 * ends as DONE when drained, or as DISPOSED when stopped early or failed. An error with code
 * 400111 invalidates the token and retries with a fresh cursor until the third such error.
 */
package app.sync

import app.channel.BaseChannel
import app.channel2.ChannelEventHandler
import app.message.request.PollChangeLogsRequest
import app.net.AuthTokenProvider
import app.net.getTokenOrTs
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.main.ChatSession
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger

internal class PollChangeLogsSync(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    private val channel: BaseChannel,
    private val tokenDataSource: AuthTokenProvider
) : BaseSync(context, channelManager) {

    override fun getTag(): String = PollChangeLogsSync::class.simpleName ?: ""
    /**
     * Counts 400111 retries across a whole run; it resets only at the start of run, not after a
     * successful page.
     */
    private var retryCount = 0

    /**
     * Synchronized so that two runs on the same instance cannot interleave or share retryCount.
     */
    @Synchronized
    override fun run(callback: ResultCallback?) {
        retryCount = 0
        Logger.dev(">> PollChangeLogsSync::run()")

        var token = tokenDataSource.token
        // Without a token, a non-negative default timestamp is required; a missing one counts as
        // -1 and ends the sync as DONE without any request.
        if (token.isNullOrEmpty()) {
            val defaultTimestamp = tokenDataSource.defaultTimestamp ?: -1L
            if (defaultTimestamp < 0) {
                Logger.dev("token: (${tokenDataSource.token}) and defaultTimestamp :(${tokenDataSource.defaultTimestamp}).")
                changeLifeCycle(LifeCycle.DONE)
                return
            }
        }

        changeLifeCycle(LifeCycle.RUNNING)

        var tokenOrTs: TokenOrTimestamp<String?, Long> = tokenDataSource.getTokenOrTs() ?: return

        var hasMore = true
        try {
            while (hasMore && shouldContinueLoading()) {
                Logger.dev("retryCount: $retryCount")
                // A negative timestamp cursor throws here; hasMore is still true, so the finally
                // block marks the lifecycle DISPOSED.
                if (tokenOrTs is TokenOrTimestamp.Right && tokenOrTs.value < 0) {
                    val e2 = InvalidArgumentException("ts should not be a negative value.")
                    Logger.w(e2.message)
                    throw e2
                }

                val result: PollChangeLogsResult

                try {
                    result = requestChangeLogs(channel, tokenOrTs)
                    // After the first page, the cursor is always the server's token, never a
                    // timestamp.
                    tokenOrTs = TokenOrTimestamp.Left(result.token)
                    // An empty token stops the loop even when the server says hasMore, since there
                    // is no cursor left to continue from.
                    if (result.token.isEmpty()) {
                        Logger.dev("token is [${result.token}]. turning off hasMore (actual ${result.hasMore}).")
                        hasMore = false
                    } else {
                        hasMore = result.hasMore
                    }
                } catch (e1: Exception) {
                    Logger.dev("channel changelog api error: $e1")
                    // error code 400111: drop the token and retry with a fresh token or timestamp
                    if ((e1 as? SendbirdException)?.code == 400111) {
                        tokenDataSource.invalidateToken()
                        // If no fresh cursor can be produced, the original error is rethrown.
                        tokenOrTs = tokenDataSource.getTokenOrTs() ?: throw e1
                        // Pre-increment: the first and second 400111 errors retry (counts 1 and
                        // 2), and the third reaches 3 and throws.
                        if (++retryCount >= MAX_RETRY_COUNT) {
                            Logger.dev("exceeded max retry count.")
                            throw e1
                        }
                        continue
                    }

                    // Any other failure is wrapped and ends the loop.
                    throw SendbirdException(e1)
                }

                callback?.onNext(result)

            }
        } finally {
            // hasMore is still true after an exception or when shouldContinueLoading halts the
            // loop, so those cases end as DISPOSED.
            if (hasMore) {
                changeLifeCycle(LifeCycle.DISPOSED)
            } else {
                changeLifeCycle(LifeCycle.DONE)
            }
        }

        Logger.dev("retryCount: $retryCount")
    }

    @Throws(Exception::class)
    private fun requestChangeLogs(channel: BaseChannel, tokenOrTs: TokenOrTimestamp<String?, Long>): PollChangeLogsResult {
        return when (val result = sendRequest(PollChangeLogsRequest(channel.isOpenChannel, channel.url, tokenOrTs))) {
            is ApiResult.Success -> {
                val changeLogs = PollChangeLogsResult(context, result.value)
                // The cache is patched before run passes the page to the callback.
                channelManager.channelCacheManager.updateMessagesWithPolls(channel.url, changeLogs.updatedPolls)
                changeLogs
            }
            is ApiResult.Failure -> {
                // This propagates to run's catch, where the 400111 code is checked.
                throw result.e
            }
        }
    }

    override fun toString(): String =
        "PollChangeLogsSync(channel=${channel.url}, tokenDataSource=$tokenDataSource) ${super.toString()}"

    companion object {

        private const val MAX_RETRY_COUNT = 3
    }
}
