package channel

import com.sendbird.android.message.x_2
import com.sendbird.android.shadow.com.google.gson.JsonObject
import error.SendbirdException
import chat.handler.Callback
import chat.handler.CompletionHandler
import chat.handler.FileMessageHandler
import app.util.ApiResult
import app.util.ThreadUtils

abstract class BaseChannel {

    // Applies the deletion of [key] locally once the server reports the deletion timestamp.
    private fun handleTimestampResponse(
        channel: BaseChannel,
        completionHandler: CompletionHandler?,
        response: ApiResult<*>,
        key: String
    ) {
        when (response) {
            is ApiResult.Success -> {
                val timestamp = (response.value as JsonObject).tryGetFieldValue(Long::class, "ts", null)
                // The local deletion is applied with the server's timestamp, so without one
                // nothing changes locally.
                if (timestamp != null) {
                    channel.onMetaDataDeleted(keys = listOf(key), timestamp)
                    // The cache is written only after the in-memory deletion, so the upserted
                    // channel already lacks the key.
                    if (channel.isChannelCacheSupported()) {
                        channel.channelManager.channelCacheManager.upsertChannel(
                            channel = channel,
                            notify = true
                        )
                    }
                }
                // Success is reported even when the response has no "ts" field, in which case the
                // local metadata and cache stay unchanged.
                ThreadUtils.runOnThreadOption(completionHandler) { it.onResult(null) }
            }
            is ApiResult.Failure -> {
                // On failure the local metadata is not touched and the handler gets the error.
                ThreadUtils.runOnThreadOption(completionHandler) { it.onResult(response.e) }
            }
        }
    }

    private fun notifyHandlerResult(completionHandler: CompletionHandler, exception: SendbirdException?) {
        ThreadUtils.runOnThreadOption(completionHandler) {
            it.onResult(exception)
        }
    }

    private fun notifyHandlerError(completionHandler: CompletionHandler, exception: SendbirdException?) {
        ThreadUtils.runOnThreadOption(completionHandler) {
            it.onResult(exception)
        }
    }

    private fun notifyHandlerResultWithMessage(
        handler: FileMessageHandler?,
        `object`: x_2?,
        sendbirdException: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                `object`,
                sendbirdException
            )
        }
    }

    // Delivers the response entries that parse as integers, or the failure.
    private fun handleIntegerMapResponse(callback: Callback?, response: ApiResult<*>) {
        when (response) {
            is ApiResult.Success -> {
                ThreadUtils.runOnThreadOption(callback) {
                    it.onResult(
                        (response.value as JsonObject).buildMap(Int::class),
                        null
                    )
                }
            }
            is ApiResult.Failure -> {
                // Failure pairs a null map with the error; success pairs the map with a null
                // error.
                ThreadUtils.runOnThreadOption(callback) { it.onResult(null, response.e) }
            }
        }
    }
}
