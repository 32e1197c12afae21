/*
 * Turns poll operations into requests on a request queue and passes each outcome to the caller's
 * handler as either a value or an error, never both. Input checks run first; a failed check logs a
 * warning and reports an InvalidArgumentException without sending anything. After success,
 * getPoll, updatePoll, getPollChangeLogs and votePoll also write the result into the channel cache
 * through the channel manager, so cached messages show the new poll state. Some calls use the
 * session's request queue and others use the injected one.
 */
package poll

import app.channel.BaseChannel
import app.channel2.ChannelEventHandler as ChannelManager
import app.channel.ChannelType
import app.channel.GroupChannel
import app.http.internal.RequestQueue
import app.message.request.PollChangeLogsRequest
import app.query.PollCreateParams
import app.query.PollRetrievalParams
import app.query.PollUpdateParams
import app.sync.PollChangeLogsResult
import app.util.ApiResult
import app.util.TokenOrTimestamp
import chat.handler.PollResultHandler
import chat.handler.CompletionHandler
import chat.handler.PollChangeLogsHandler
import chat.handler.PollVoteEventHandler
import chat.handler.PollOptionHandler
import chat.main.ChatSession
import command.PollVoteCommand
import command.ReceiveSBCommand
import com.google.gson.JsonObject
import error.InvalidArgumentException
import error.MalformedDataException
import logging.Logger
import poll.request.GetPollOptionRequest
import poll.request.CreatePollRequest
import poll.request.DeletePollRequest
import poll.request.GetPollRequest
import poll.request.UpdatePollRequest
import poll.request.DeletePollOptionRequest
import poll.request.UpdatePollOptionRequest
import poll2.Poll
import poll2.PollOption
import poll2.PollVoteEvent

/**
 * Manages creating, getting or updating a poll, and voting a poll.
 */
internal class PollManager(val context: ChatSession,
                           val requestQueue: RequestQueue,
                           val channelManager: ChannelManager) {

    /**
     * Checks run in order: title, then the option list, then each option text. Only the first
     * failure is reported.
     */
    fun createPoll(params: PollCreateParams, handler: PollResultHandler) {
        if (params.title.isEmpty()) {
            InvalidArgumentException("title should not be empty in params=${params}").let {
                Logger.w(it.message)
                handler.onResult(null, it)
            }
            return
        }
        if (params.optionTexts.isEmpty()) {
            InvalidArgumentException("options should be non-empty in params=${params}").let {
                Logger.w(it.message)
                handler.onResult(null, it)
            }
            return
        }
        // forEach is inline, so the return below leaves createPoll itself. For example, options
        // ["Yes", ""] stop at the second text and no request is sent.
        params.optionTexts.forEach {
            if (it.isEmpty()) {
                InvalidArgumentException("Each option text should not be empty. params=${params}").let { e ->
                    Logger.w(e.message)
                    handler.onResult(null, e)
                }
                return
            }
        }

        // A created poll goes to the handler without touching the channel cache.
        CreatePollRequest(params).let {
            requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> handler.onResult((response.value as JsonObject).let { json -> Poll.newInstance(context, json) }, null)
                    is ApiResult.Failure -> handler.onResult(null, response.e)
                }
            }
        }
    }

    /**
     * Only success or failure comes back. No poll data is parsed and no cache is changed.
     */
    fun deletePoll(pollId: Long, handler: CompletionHandler) {
        DeletePollRequest(pollId, context.currentUser).let {
            requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> handler.onResult(null)
                    is ApiResult.Failure -> handler.onResult(response.e)
                }
            }
        }
    }

    /**
     * Works like deletePoll, but names one option of the poll together with the current user.
     */
    fun deletePollOption(pollId: Long, pollOptionId: Long, handler: CompletionHandler) {
        DeletePollOptionRequest(pollId, pollOptionId, context.currentUser).let {
            requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> handler.onResult(null)
                    is ApiResult.Failure -> handler.onResult(response.e)
                }
            }
        }
    }

    /**
     * A pollId of 0 passes this check; only negative ids such as -1 are rejected.
     */
    fun getPoll(params: PollRetrievalParams, handler: PollResultHandler) {
        if (params.pollId < 0) {
            InvalidArgumentException("pollId(${params.pollId}) should be set correctly.").let {
                Logger.w(it.message)
                handler.onResult(null, it)
            }
            return
        }
        if (params.channelUrl.isEmpty()) {
            InvalidArgumentException("channelUrl shouldn't be empty.").let {
                Logger.w(it.message)
                handler.onResult(null, it)
            }
            return
        }

        // The parsed poll is cached under params.channelUrl before the handler sees it, so the
        // handler can rely on cached messages being current.
        GetPollRequest(params).let {
            requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> (response.value as JsonObject).let { json ->
                        Poll.newInstance(context, json).also { poll ->
                            channelManager.channelCacheManager.updateMessagesWithPolls(params.channelUrl, listOf(poll))
                        }
                    }.let { poll -> handler.onResult(poll, null) }
                    is ApiResult.Failure -> handler.onResult(null, response.e)
                }
            }
        }
    }

    /**
     * The handler may be null. In that case the request still runs, but no result or error is
     * reported.
     */
    fun getPollChangeLogs(channelType: ChannelType,
                          channelUrl: String,
                          tokenOrTimestamp: TokenOrTimestamp<String?, Long>,
                          handler: PollChangeLogsHandler?) {
        // Only the timestamp side of TokenOrTimestamp is checked; a token, even null, goes
        // straight to the request. A timestamp of -1 fails here and returns even when the handler
        // is null.
        if (tokenOrTimestamp is TokenOrTimestamp.Right<*> && (tokenOrTimestamp.value as Number).toLong() < 0) {
            handler?.let {
                InvalidArgumentException("ts should not be a negative value.").let { e ->
                    Logger.w(e.message)
                    handler.onResult(null, null, false, null, e)
                }
            }
            return
        }
        // The first argument is true only for OPEN channels. The request goes through the
        // session's queue, not the injected one.
        PollChangeLogsRequest(channelType == ChannelType.OPEN, channelUrl, tokenOrTimestamp).let {
            context.requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> {
                        // Updated polls are cached before the handler runs. The run block then
                        // reads updatedPolls, deletedPollIds, hasMore and token from the result.
                        PollChangeLogsResult(context, response.value as JsonObject).also { result ->
                            channelManager.channelCacheManager.updateMessagesWithPolls(channelUrl, result.updatedPolls)
                        }.run {
                            handler?.onResult(updatedPolls, deletedPollIds, hasMore, token, null)
                        }
                    }
                    is ApiResult.Failure -> handler?.onResult(null, null, false, null, response.e)
                }
            }
        }
    }

    /**
     * Any channel type is passed through to the request; there is no input check before sending.
     */
    fun getPollOption(pollId: Long, pollOptionId: Long, channelType: ChannelType, channelUrl: String, handler: PollOptionHandler) {
        GetPollOptionRequest(pollId, pollOptionId, channelType, channelUrl, context.currentUser).let {
            requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> {
                        // newInstance can return null here. A null means the response could not be
                        // parsed and is reported as MalformedDataException.
                        PollOption.newInstance(context, response.value as JsonObject).let { option ->
                            if (option == null) {
                                MalformedDataException("Failed to parse pollOption. received=${response.value}").let { e ->
                                    Logger.w(e.message)
                                    handler.onResult(null, e)
                                }
                                // This leaves the send callback, so the run block below never gets
                                // a null option.
                                return@send
                            }
                            option
                        }.run {
                            handler.onResult(this, null)
                        }
                    }
                    is ApiResult.Failure -> handler.onResult(null, response.e)
                }
            }
        }
    }

    /**
     * channelUrl is used only to choose which cached messages get the updated poll; the request
     * itself is built from pollId and params.
     */
    fun updatePoll(channelUrl: String, pollId: Long, params: PollUpdateParams, handler: PollResultHandler) {
        UpdatePollRequest(pollId, params).let {
            // Sent through the session's queue. On success the cache is updated first, then the
            // handler gets the same poll.
            context.requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> Poll.newInstance(context, response.value as JsonObject).also { poll ->
                        channelManager.channelCacheManager.updateMessagesWithPolls(channelUrl, listOf(poll))
                    }.run { handler.onResult(this, null) }
                    is ApiResult.Failure -> handler.onResult(null, response.e)
                }
            }
        }
    }

    /**
     * Edit a poll option. Add input text as the text of the poll option.
     */
    fun updatePollOption(pollId: Long, pollOptionId: Long, optionText: String, handler: PollResultHandler) {
        // An empty text fails before any request is built.
        if (optionText.isEmpty()) {
            InvalidArgumentException("optionText should not be empty.").let {
                Logger.w(it.message)
                handler.onResult(null, it)
            }
            return
        }

        // The returned poll goes straight to the handler; this method does not update the channel
        // cache.
        UpdatePollOptionRequest(pollId, pollOptionId, optionText, context.currentUser).let {
            requestQueue.send(it) { response ->
                when (response) {
                    is ApiResult.Success -> handler.onResult(Poll.newInstance(context, response.value as JsonObject), null)
                    is ApiResult.Failure -> handler.onResult(null, response.e)
                }
            }
        }
    }

    /**
     * Vote a poll.
     */
    fun votePoll(channel: BaseChannel, pollId: Long, pollOptionIds: List<Long>, handler: PollVoteEventHandler) {
        // The vote is sent as a PollVoteCommand, and the success value is read as a
        // ReceiveSBCommand whose JSON holds the vote event.
        PollVoteCommand(pollId, pollOptionIds, channel.channelType, channel.url).let {
            // suppressLog is set, so this send asks the queue not to log the request.
            context.requestQueue.send(suppressLog = true, request = it) { response ->
                when (response) {
                    is ApiResult.Success -> PollVoteEvent.create((response.value as ReceiveSBCommand).json).let { event ->
                        channelManager.channelCacheManager.updatePollVoteEventToMessage(channel.url, event)
                        (channel as? GroupChannel)?.let { groupChannel ->
                            channelManager.broadcastInternal { it.onPollVoteAckReceived(groupChannel, event) }
                        }
                        // The event is returned from let, so the cache update, the broadcast and
                        // the handler all see the same event object.
                        event
                    }.run {
                        handler.onResult(this, null)
                    }
                    is ApiResult.Failure -> handler.onResult(null, response.e)
                }
            }
        }
    }
}
