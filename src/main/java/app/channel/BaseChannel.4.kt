package app.channel

import app.util.ApiResult
import app.util.MapUtils
import app.util.ThreadUtils
import chat.handler.Callback
import chat.handler.ChannelResultHandler2
import chat.handler.CompletionHandler
import chat.handler.FileMessageHandler
import chat.handler.MessageCallback
import chat.handler.MessageListHandler
import chat.handler.PollHandler
import chat.handler.UserMessageCallback
import chat.main.ChatSession
import com.sendbird.android.message.f0_2
import com.sendbird.android.message.g_2
import com.sendbird.android.message.l_2
import com.sendbird.android.message.x_2
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import error.SendbirdException
import logging.Logger
import poll2.Poll
import poll2.PollVoteEvent

/**
 * Keeps the session so that polls built from server responses are bound to it.
 */
abstract class BaseChannel(private val context: ChatSession) {
    private fun checkConnected() {
        check(channelType)
    }

    companion object {
        /**
         * Success gives the callback an Int map and a null error; failure gives a null map and the
         * error. The callback type is nullable.
         */
        private fun handleMetaDataResponse(callback: Callback?, response: ApiResult<*>) {
            when (response) {
                is ApiResult.Success -> ThreadUtils.runOnThreadOption(callback) {
                    // A success value that is not a JsonObject throws here, before the callback
                    // runs.
                    val data = response.value as JsonObject

                    // Reads every value as Int; values that cannot be read are left out.
                    val map = mutableMapOf<String, Int>()
                    for ((key, element) in data.entrySet()) {
                        var value: Int? = null
                        try {
                            value = element.asInt
                        } catch (e: Exception) {
                            // Null values are expected, so they are dropped without logging. Any
                            // other unreadable value is logged before it is dropped.
                            if (element !is JsonNull) {
                                Logger.dev(
                                    "Json parse expected : " + Int::class.javaObjectType.simpleName + ", actual: " + element
                                )
                            }
                        }
                        // A key whose value could not be read is left out of the map, not mapped
                        // to null. For example, {"a": 1, "b": null, "c": "x"} gives {a=1}, and
                        // only "c" is logged.
                        MapUtils.putIfNonNull(map, key, value)
                    }
                    it.onResult(map, null)
                }

                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(null, response.e)
                }
            }
        }

        private fun handleChannelResponse(
            channel: BaseChannel,
            handler: ChannelResultHandler2,
            response: ApiResult<*>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    // Parsing happens before the handler is scheduled. If the cast or the poll
                    // construction throws, the handler is not called.
                    val data = response.value as JsonObject
                    val poll = Poll.newInstance(channel.context, data)
                    ThreadUtils.runOnThreadOption(handler) {
                        it.onResult(poll, null)
                    }
                }

                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(handler) {
                    it.onResult(null, response.e)
                }
            }
        }

        /**
         * Behaves the same as handleChannelResponse.
         */
        private fun handleChannelResponseAsync(
            channel: BaseChannel,
            handler: ChannelResultHandler2,
            response: ApiResult<*>
        ) {
            when (response) {
                is ApiResult.Success -> {
                    val data = response.value as JsonObject
                    val poll = Poll.newInstance(channel.context, data)
                    ThreadUtils.runOnThreadOption(handler) {
                        it.onResult(poll, null)
                    }
                }

                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(handler) {
                    it.onResult(null, response.e)
                }
            }
        }

        private fun notifyUserMessageResult(
            handler: UserMessageCallback?,
            message: f0_2?,
            e: SendbirdException?
        ) {
            // Passes the message and error on unchanged, whichever of them is null.
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        private fun notifyMessageResult(
            handler: MessageCallback?,
            message: g_2?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        private fun notifyMessageResultAsync(
            handler: MessageCallback?,
            message: g_2?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        private fun notifyUserMessageResultAsync(
            handler: UserMessageCallback?,
            message: f0_2?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        private fun notifyChannelResultAsync(
            handler: ChannelResultHandler2,
            channel: Poll?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(channel, e) }
        }

        /**
         * Success carries no value for this handler, so a null error is what marks completion.
         */
        private fun notifyResponseResult(handler: CompletionHandler?, response: ApiResult<*>) {
            when (response) {
                is ApiResult.Success -> ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
                is ApiResult.Failure -> ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
            }
        }

        private fun notifyFileMessageResult(
            handler: FileMessageHandler?,
            message: x_2?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(message, e) }
        }

        private fun notifyMessageListResult(
            handler: MessageListHandler?,
            list: l_2?,
            e: SendbirdException?
        ) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(list, e) }
        }

        private fun notifyChannelResult(handler: ChannelResultHandler2, list: Poll?, e: SendbirdException?) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(list, e) }
        }

        /**
         * Passes the vote event on as the result, with the error alongside.
         */
        private fun notifyPollResult(handler: PollHandler, list: PollVoteEvent?, e: SendbirdException?) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(list, e) }
        }
    }
}
