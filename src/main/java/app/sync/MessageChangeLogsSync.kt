/*
 * Pulls a channel's message change logs page by page, starting from a token or timestamp supplied
 * by tokenDataSource. Each page is applied to the local cache and then passed to the callback.
 * fetchChangeLogs sends one request, upserts the updated messages and, when the channel supports a
 * message cache, deletes the removed ids. run then advances to the returned token and decides
 * whether to continue. Error code 400111 invalidates the token and retries up to a shared
 * retryCount. Other errors are wrapped, and the finally block sets DONE or DISPOSED from hasMore.
 */
package app.sync

import app.channel.BaseChannel
import app.channel2.ChannelEventHandler
import app.connection.OkHttpType
import app.net.AuthTokenProvider
import app.net.getTokenOrTs
import app.filter.MessagePayloadFilter
import app.query.MessageChangeLogsParams
import app.message.request.MessageChangeLogsRequest
import app.sync.BaseSync.LifeCycle.DISPOSED
import app.sync.BaseSync.LifeCycle.DONE
import app.sync.BaseSync.LifeCycle.RUNNING
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.main.ChatSession
import com.sendbird.android.message.ReplyType
import error.InvalidArgumentException
import error.SendbirdException
import logging.Logger

internal class MessageChangeLogsSync(
    context: ChatSession,
    channelManager: ChannelEventHandler,
    private val channel: BaseChannel,
    private val params: MessageChangeLogsParams,
    private val tokenDataSource: AuthTokenProvider
) : BaseSync(context, channelManager) {

    /**
     * Counts 400111 retries across the whole run, not consecutive ones, because a successful page
     * does not reset it. Only run resets it to 0.
     */
    private var retryCount = 0

    private fun fetchChangeLogs(
        channel: BaseChannel,
        tokenOrTs: TokenOrTimestamp<String?, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType
    ): MessageChangeLogsResult {
        // A Failure rethrows its carried exception unchanged, leaving the 400111 check in run to
        // see its code.
        when (val result = sendRequest(
            MessageChangeLogsRequest(
                isOpenChannel = channel.isOpenChannel,
                channelUrl = channel.url,
                tokenOrTs,
                messagePayloadFilter = messagePayloadFilter,
                replyType = replyType,
                okHttpType = OkHttpType.BACK_SYNC
            )
        )) {
            is ApiResult.Success -> {
                val changeLogs = MessageChangeLogsResult.newInstance(
                    context,
                    channelManager,
                    channel,
                    result.value
                )
                channelManager.channelCacheManager.upsertMessagesAndNotify(
                    channel,
                    changeLogs.updatedMessages
                )
                // Updated messages are always upserted, but deletions touch the cache only when
                // the channel supports message caching.
                if (channel.isMessageCacheSupported) {
                    channelManager.channelCacheManager.deleteMessagesByIds(
                        channel.url,
                        changeLogs.deletedMessageIds
                    )
                }
                return changeLogs
            }
            is ApiResult.Failure -> throw result.e
        }
    }

    override fun checkValid() {
        super.checkValid()
        Logger.dev(">> MessageChangeLogsSync::checkValid()")
        // A null defaultTimestamp becomes -1. For example, a null token with a null timestamp
        // fails, while a null token with timestamp 5 passes.
        if (
            tokenDataSource.token.isNullOrEmpty() &&
            (tokenDataSource.defaultTimestamp ?: -1) <= 0
        ) {
            val errorMsg = "token is null or empty (${tokenDataSource.token}) and defaultTimestamp is less than 0 (${tokenDataSource.defaultTimestamp})."
            Logger.dev(errorMsg)
            throw SendbirdException("Invalid token and ts", 400111)
        }
    }

    override fun getTag(): String = MessageChangeLogsSync::class.simpleName ?: ""

    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(callback: ResultCallback?) {
        retryCount = 0
        Logger.dev(">> MessageChangeLogsSync::run() $this")
        changeLifeCycle(RUNNING)

        // With no token or timestamp available, return at once, ending the lifecycle DISPOSED
        // and making no callback.
        var tokenOrTs: TokenOrTimestamp<String?, Long> = tokenDataSource.getTokenOrTs() ?: return changeLifeCycle(DISPOSED)
        // hasMore starts true, so an exception or a false shouldContinueLoading before the last
        // page leaves the lifecycle DISPOSED.
        var hasMore = true

        try {
            while (hasMore && shouldContinueLoading()) {
                Logger.dev("retryCount: $retryCount")
                // Only a timestamp is checked. After any successful page tokenOrTs is a token, so
                // this fires only on the first pass or after a retry fetches a new value. This
                // exception is thrown unwrapped.
                if (tokenOrTs is TokenOrTimestamp.Right && tokenOrTs.value.toLong() < 0) {
                    throw InvalidArgumentException("ts should not be a negative value.").also {
                        Logger.w(it.message)
                    }
                }

                val changeLogs: MessageChangeLogsResult = try {
                    fetchChangeLogs(channel, tokenOrTs, params.messagePayloadFilter, params.replyType).also {
                        tokenOrTs = TokenOrTimestamp.Left(it.token)
                        // An empty token forces the loop to stop even when the server reports
                        // more, which ends the run DONE.
                        hasMore = if (it.token.isEmpty()) {
                            Logger.dev("token is [${it.token}]. turning off hasMore (actual ${it.hasMore}).")
                            false
                        } else {
                            it.hasMore
                        }
                    }
                } catch (e: Exception) {
                    Logger.dev("message changelog api error: $e")
                    // For example, a first 400111 invalidates the token, fetches a fresh value and
                    // raises retryCount to 1, then retries. The third such failure rethrows the
                    // original exception, as does a null from getTokenOrTs. Any other exception is
                    // wrapped.
                    if ((e as? SendbirdException)?.code == 400111) {
                        tokenDataSource.invalidateToken()
                        tokenOrTs = tokenDataSource.getTokenOrTs() ?: throw e
                        if (++retryCount >= 3) {
                            Logger.dev("exceeded max retry count.")
                            throw e
                        }
                        continue
                    } else throw SendbirdException(e)
                }
                // The callback runs only after the cache is updated, and it is skipped on retries
                // because of the continue above.
                callback?.onNext(changeLogs)
            }
        } finally {
            // DONE requires a page to have cleared hasMore. Any exit with hasMore still true,
            // including exceptions, ends DISPOSED.
            if (hasMore) {
                changeLifeCycle(DISPOSED)
            } else {
                changeLifeCycle(DONE)
            }
        }
        Logger.dev("retryCount: $retryCount")
    }

    override fun toString(): String = "MessageChangeLogsSync(channel=${channel.url}, params=$params, tokenDataSource=$tokenDataSource) ${super.toString()}"

}
