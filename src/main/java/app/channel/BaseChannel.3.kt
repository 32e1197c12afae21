package app.channel

import app.message.MessageOperations
import app.util.ApiResult
import app.util.MapUtils
import app.util.ThreadUtils
import app.util.UiThreadWrappers
import chat.handler.Callback
import chat.handler.CompletionHandler
import chat.handler.CompletionHandler2
import chat.handler.FileSendResultCallback
import chat.handler.MessageCallback
import chat.handler.MessageListCallback
import chat.handler.MessageListHandler
import chat.handler.PollChangeLogsHandler
import chat.handler.UserMessageCallback
import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.f0_2
import com.sendbird.android.message.g_2
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonElement
import com.sendbird.android.shadow.com.google.gson.JsonNull
import com.sendbird.android.shadow.com.google.gson.JsonObject
import com.sendbird.android.shadow.com.google.gson.JsonPrimitive
import error.SendbirdException
import logging.Logger
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

abstract class BaseChannel {
    private val messageManager: MessageOperations

    // Converts every entry of the JSON object to Int; entries that cannot be converted are skipped.
    private fun convertIntegerMapResponse(callback: Callback, result: ApiResult<*>) {
        if (result is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(callback) {
                // LinkedHashMap keeps the keys in the order the JSON object yields them. An empty
                // object gives an empty map, not null.
                val map = LinkedHashMap<String, Int>()
                (result.value as JsonObject).entrySet().forEach { entry ->
                    val key = entry.key
                    val value = entry.value

                    val itMappedValue: Int? = try {
                        // The subject is fixed to Int::class, so each value goes through asInt. An
                        // exception there yields null for that entry rather than failing the whole
                        // response.
                        when (Int::class) {
                            Byte::class -> value.asByte as Int
                            Short::class -> value.asShort as Int
                            Int::class -> value.asInt
                            Long::class -> value.asLong as Int
                            Float::class -> value.asFloat as Int
                            Double::class -> value.asDouble as Int
                            BigDecimal::class -> value.asBigDecimal as Int
                            BigInteger::class -> value.asBigInteger as Int
                            Char::class -> value.asCharacter as Int
                            String::class -> value.asString as Int
                            Boolean::class -> value.asBoolean as Int
                            JsonObject::class -> value.asJsonObject as Int
                            JsonPrimitive::class -> value.asJsonPrimitive as Int
                            JsonArray::class -> value.asJsonArray as Int
                            JsonNull::class -> value.asJsonNull as Int
                            JsonElement::class -> value as Int
                            else -> null
                        }
                    } catch (e: Exception) {
                        // JSON null entries are dropped without a log line; only other conversion
                        // failures are logged.
                        if (value !is JsonNull) {
                            Logger.dev("Json parse expected : ${Int::class.javaObjectType.simpleName}, actual: ${value}")
                        }
                        null
                    }

                    // putIfNonNull leaves out entries whose conversion produced null, so the map
                    // never holds null values.
                    MapUtils.putIfNonNull(map, key, itMappedValue)
                }
                // On success the callback gets the map and a null exception; on failure it gets a
                // null map and the exception.
                it.onResult(map, null)
            }
        } else if (result is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(callback) { it.onResult(null, result.e) }
        }
    }

    fun dispatchMetadataResponse(
        baseChannel: BaseChannel,
        handler: CompletionHandler2,
        response: ApiResult<*>
    ) = handleMetadataResponse(baseChannel, handler, response)

    fun dispatchMetadataResponse2(
        baseChannel: BaseChannel,
        handler: CompletionHandler2,
        response: ApiResult<*>
    ) = handleMetadataResponse2(baseChannel, handler, response)

    fun dispatchMetaDataResponse(callback: Callback, result: ApiResult<*>) =
        handleMetaDataResponse(callback, result)

    fun dispatchIntegerMapResponse(callback: Callback, result: ApiResult<*>) =
        handleIntegerMapResponse(callback, result)

    fun dispatchResponseResult(
        callback: Callback, response: ApiResult<*>
    ) = dispatchResponse(callback, response)


    /**
     * All five values are handed over unchanged; only the thread is chosen by runOnThreadOption.
     */
    private fun notifyPollChangeLogsResult(
        handler: PollChangeLogsHandler,
        updatedPolls: List<Poll>,
        deletedPollIds: List<Long>,
        hasMore: Boolean,
        token: String?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                updatedPolls,
                deletedPollIds,
                hasMore,
                token,
                exception
            )
        }
    }

    private fun notifyPollChangeLogsResultAlt(
        handler: PollChangeLogsHandler,
        updatedPolls: List<Poll>,
        deletedPollIds: List<Long>,
        hasMore: Boolean,
        token: String?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                updatedPolls,
                deletedPollIds,
                hasMore,
                token,
                exception
            )
        }
    }

    /**
     * The handler is wrapped before it reaches messageManager, so results come back through the
     * UI-thread wrapper. The returned FileMessage comes from messageManager and is available
     * before the handler fires.
     */
    private fun resendFileMessageInternal(
        message: FileMessage,
        file: File,
        handler: MessageListHandler?
    ): FileMessage =
        messageManager.resendFileMessage(this, message, file, wrappedHandler(handler))

    /**
     * Same wrapping as the resend path; a null handler is passed on as null.
     */
    private fun sendFileMessageInternal(
        params: FileMessageCreateParams,
        handler: MessageListHandler?
    ): FileMessage =
        messageManager.sendFileMessage(this, params, wrappedHandler(handler))

    /**
     * The specific types are checked before MessageListHandler so each smart cast picks the
     * matching wrapperForUiThread overload. A null handler gives null.
     */
    private fun wrappedHandler(handler: MessageListHandler?): MessageListHandler? {
        @Suppress("DEPRECATION") return when (handler) {
            is MessageListCallback -> UiThreadWrappers.wrapperForUiThread(handler)
            is FileSendResultCallback -> UiThreadWrappers.wrapperForUiThread(handler)
            is MessageListHandler -> UiThreadWrappers.wrapperForUiThread(handler)
            else -> null
        }
    }

    private fun onRemoveAllOperatorsResult(
        handler: CompletionHandler,
        response: ApiResult<*>
    ) {
        // A success is reported as a null exception; the response value itself is not passed to
        // the handler.
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onRemoveMessageMetaArrayValuesResult(
        callback: MessageCallback,
        message: g_2?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(callback) {
            it.onResult(
                message,
                exception
            )
        }
    }

    private fun onRemoveOperatorsResult(
        handler: CompletionHandler,
        response: ApiResult<*>
    ) {
        // Same success/failure mapping as onRemoveAllOperatorsResult.
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onReportChannelResult(
        handler: CompletionHandler,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onReportMessageResult(
        handler: CompletionHandler,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onReportUserResult(
        handler: CompletionHandler,
        response: ApiResult<*>
    ) {
        if (response is ApiResult.Success<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(null) }
        } else if (response is ApiResult.Failure<*>) {
            ThreadUtils.runOnThreadOption(handler) { it.onResult(response.e) }
        }
    }

    private fun onResendUserMessageResult(
        result: Ref.ObjectRef<Pair<f0_2?, SendbirdException?>>,
        lock: CountDownLatch,
        message: f0_2?,
        exception: SendbirdException?
    ) {
        // The pair must be stored before countDown, because the thread waiting on the latch reads
        // result.element as soon as await returns. The latch's happens-before edge makes this
        // write visible to it.
        result.element = message to exception
        lock.countDown()
    }

    private fun onResendFileMessageResult(
        result: Ref.ObjectRef<Pair<FileMessage?, SendbirdException?>>,
        lock: CountDownLatch,
        message: FileMessage?,
        exception: SendbirdException?
    ) {
        // Same order as the user-message variant: write the result first, then release the waiting
        // thread.
        result.element = message to exception
        lock.countDown()
    }


    private fun notifyUserMessageResent(
        handler: UserMessageCallback,
        message: f0_2?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                message,
                exception
            )
        }
    }

    private fun notifyUserMessageSent(
        handler: UserMessageCallback,
        message: f0_2?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                message,
                exception
            )
        }
    }

    private fun onTranslateUserMessageResult(
        handler: UserMessageCallback,
        message: f0_2?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                message,
                exception
            )
        }
    }

    private fun notifyFileMessageListResult(
        handler: MessageListHandler,
        request: FileMessage?,
        exception: SendbirdException?
    ) {
        ThreadUtils.runOnThreadOption(handler) {
            it.onResult(
                request,
                exception
            )
        }
    }
}
