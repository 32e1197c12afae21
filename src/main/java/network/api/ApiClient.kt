/*
 * Sends one HTTP request per call through OkHttp and returns the response body as a Gson
 * JsonObject. The get, post, put and delete methods each build a request with makeRequestBuilder,
 * which adds the shared headers, the session key and any custom headers, then pass it to
 * executeRequest. executeRequest runs the call synchronously, records an ApiResultStat and hands
 * the response to parseResponse. Any failure is rethrown as a SendbirdException, or as a
 * ServerUnreachableException for I/O errors. currentCall and canceled are shared by executeRequest
 * and cancel so another thread can abort the blocking call, and both are reset when a request
 * finishes.
 */
package network.api

import android.net.TrafficStats
import android.util.Log
import app.command.ApiRequest
import app.http.internal.ResponseAccessors
import app.response.ChatFacade
import app.response.ConnectionState
import app.session.SessionKeyRequest
import app.util.UrlUtils
import chat.main.ChatSession
import com.sendbird.android.internal.stats.ApiResultStat
import com.sendbird.android.internal.stats.StatCollector
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSyntaxException
import error.SendbirdException
import error.ServerUnreachableException
import logging.LogCategory
import logging.LogLevel
import logging.Logger
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * ApiClient - HTTP 请求客户端
 *
 * 只做：请求构建 + HTTP 发送 + 错误解析 + 日志 + 统计
 * 不做：请求体构建、业务逻辑
 */
internal open class ApiClient(
    private val apiRequest: ApiRequest,
    private val context: ChatSession,
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val customHeader: Map<String, String>,
    private val useSessionKey: Boolean,
    private val sessionKey: String?,
    private val statCollector: StatCollector
) {
    /**
     * Holds the call in flight so that cancel, possibly running on another thread, can reach it;
     * it is null outside executeRequest.
     */
    private val currentCall = AtomicReference<Call?>()
    /**
     * Set by cancel and read by executeRequest. If it is set before a request starts, that next
     * request fails at once instead of going out.
     */
    private val canceled = AtomicBoolean(false)
    private var requestStartTime: Long = 0

    /**
     * Both secondary constructors pass useSessionKey = true, so the Session-Key header is dropped
     * only by the primary constructor or when sessionKey is null.
     */
    constructor(
        apiRequest: ApiRequest,
        context: ChatSession,
        client: OkHttpClient,
        baseUrl: String,
        sessionKey: String?,
        statCollector: StatCollector
    ) : this(apiRequest, context, client, baseUrl, emptyMap(), true, sessionKey, statCollector)
    
    constructor(
        apiRequest: ApiRequest,
        context: ChatSession,
        client: OkHttpClient,
        baseUrl: String,
        customHeader: Map<String, String>,
        sessionKey: String?,
        statCollector: StatCollector
    ) : this(apiRequest, context, client, baseUrl, customHeader, true, sessionKey, statCollector)

    /**
     * Wraps one request's outcome into an ApiResultStat for the collector. Success entries pass
     * null for errorCode and errorMessage.
     */
    private fun appendApiResultStat(
        url: String,
        method: String,
        isSuccess: Boolean,
        requestDuration: Long,
        errorCode: Int?,
        errorMessage: String?
    ) {
        val apiStat = ApiResultStat(
            url,
            method,
            isSuccess,
            requestDuration,
            errorCode,
            errorMessage
        )
        statCollector.append(apiStat)
    }

    /**
     * Returns true only when a live call that was not already canceled was aborted. The flag is
     * set even when nothing is in flight, so a cancel before a request makes that request throw
     * code 800240.
     */
    fun cancel(): Boolean {
        // getAndSet clears the slot atomically, so two cancel calls racing each other cannot both
        // cancel the same call.
        val call = currentCall.getAndSet(null)
        canceled.set(true)
        if (call == null || call.isCanceled()) {
            return false
        }
        Logger.devt(LogCategory.API, "++ The requested Call is requested to cancel.")
        call.cancel()
        return true
    }

    @Throws(SendbirdException::class)
    fun delete(path: String, body: RequestBody?): JsonObject {
        val builder = makeRequestBuilder(path)
        val request = builder.delete(body).build()
        return executeRequest(request)
    }
    
    /**
     * All HTTP verbs meet here. The request is executed synchronously on the caller's thread, so
     * this blocks until a response arrives or an exception is thrown.
     */
    protected fun executeRequest(request: okhttp3.Request): JsonObject {
        val start = System.currentTimeMillis()
        return try {
            // getAndSet consumes a pending cancel. The SendbirdException thrown here is caught by
            // the Throwable branch below, which passes it through unchanged and records a failed
            // stat.
            if (canceled.getAndSet(false)) {
                Logger.devt(LogCategory.API, "The request already canceled")
                throw SendbirdException("Canceled", 800240)
            }
            logRequest(request)
            val call = client.newCall(request)
            // Published before execute so that cancel can abort the blocking call. Aborting it
            // surfaces below as an IOException.
            currentCall.set(call)

            requestStartTime = System.currentTimeMillis()
            // Tags this thread's socket traffic for Android's per-tag network accounting.
            TrafficStats.setThreadStatsTag(24)
            val response = call.execute()
            
            // The success stat uses the latency read from the response, not the local start time.
            val latency = ResponseAccessors.latency(response)
            appendApiResultStat(
                apiRequest.url,
                ResponseAccessors.method(request).uppercase(),
                true,
                latency,
                null,
                null
            )
            parseResponse(response)
        } catch (e: IOException) {
            // An I/O failure while canceled becomes SendbirdException 800240. Otherwise it becomes
            // a ServerUnreachableException whose message lists each likely cause that currently
            // holds.
            Logger.devt(LogCategory.API, e)
            val requestDuration = System.currentTimeMillis() - start
            var errorMessage =
                "Request(${ResponseAccessors.method(request)} ${ResponseAccessors.url(request)}) failed."
            if (canceled.get())
                errorMessage += "Request canceled."
            else {
                // These checks are independent, so several reasons can be appended at once. For
                // example, when logged out and offline, the message gets both "User disconnected"
                // and "Network offline".
                if (ChatFacade.getCurrentUser() == null) {
                    errorMessage += "User disconnected (logged out)."
                }
                if (!context.isNetworkConnected) {
                    errorMessage += "Network offline."
                }
                if (ChatFacade.getConnectionState() !== ConnectionState.OPEN) {
                    errorMessage += "Connection closed. Current state: ${ChatFacade.getConnectionState()}."
                }
            }
            errorMessage += "IOException: ${e.message}."
            val ex = when {
                canceled.get() -> SendbirdException(errorMessage, e, 800240)
                else -> ServerUnreachableException(errorMessage, e)
            }
            
            appendApiResultStat(
                apiRequest.url,
                ResponseAccessors.method(request).uppercase(),
                false,
                requestDuration,
                ex.code,
                ex.message
            )

            Logger.devt(LogCategory.API, ex)
            throw ex
        } catch (e: Throwable) {
            // Catches everything else, including SendbirdExceptions thrown by parseResponse and
            // the pre-cancel check; those are rethrown as they are. Any other throwable is wrapped
            // with code 800220 and its stack trace is included in the message.
            val requestDuration = System.currentTimeMillis() - start
            Logger.devt(LogCategory.API, e)
            val errorMessage = """
                Request(${ResponseAccessors.method(request)} ${ResponseAccessors.url(request)}) failed. 
                ${Log.getStackTraceString(e)}
            """.trimIndent()
            val ex = when (e) {
                is SendbirdException ->
                    e
                else ->
                    SendbirdException(
                        errorMessage,
                        800220
                    )
            }
            appendApiResultStat(
                apiRequest.url,
                ResponseAccessors.method(request).uppercase(),
                false,
                requestDuration,
                ex.code,
                ex.message
            )

            Logger.devt(LogCategory.API, ex)
            throw ex
        } finally {
            // Runs on every exit path, so a cancel that arrives during or after this request does
            // not leak into the next one.
            currentCall.set(null)
            canceled.set(false)
        }
    }

    /**
     * Declared as an operator, so callers can also write client[path].
     */
    @Throws(SendbirdException::class)
    operator fun get(path: String): JsonObject {
        val builder = makeRequestBuilder(path)
        val request = builder.get().build()
        return executeRequest(request)
    }

    /**
     * The URL is baseUrl followed directly by path, with no separator inserted. Any exception
     * while building the request, such as a malformed URL, is rethrown as SendbirdException
     * 800110.
     */
    @Throws(SendbirdException::class)
    open fun makeRequestBuilder(path: String): okhttp3.Request.Builder {
        Logger.d("++ hasSessionKey : ${(sessionKey != null)}")

        // The result looks like "Android,<os>,<sdk>,<appId>". The URL-encoded app version is
        // appended as a fifth field only when the encoded value is non-blank.
        val userAgent = buildString {
            append("Android,${context.osVersion},${context.sdkVersion},${context.appId}")
            context.appVersion?.let { UrlUtils.urlEncodeUtf8(it) }?.let {
                if (it.isNotBlank()) append(",${UrlUtils.urlEncodeUtf8(context.appVersion)}")
            }
        }

        return try {
            val builder = okhttp3.Request.Builder()
                .header("Accept", "application/json")
                .header("User-Agent", "Jand/${context.sdkVersion}")
                .header("SB-User-Agent", context.extensionUserAgent)
                .header("SB-SDK-User-Agent", context.sbSdkUserAgent.toQueryParamFormat())
                .header("SendBird", userAgent)
                .header("Connection", "keep-alive")
                .header("Request-Sent-Timestamp", System.currentTimeMillis().toString())
                .url("$baseUrl$path")

            // Added only when both useSessionKey is true and a key exists.
            if (useSessionKey) {
                sessionKey?.let {
                    builder.header("Session-Key", it)
                }
            }

            // Added last, and builder.header replaces any earlier value with the same name. A
            // custom header can therefore override defaults such as Accept or Session-Key.
            customHeader.forEach { (headerKey, headerValue) ->
                builder.header(headerKey, headerValue)
            }

            builder
        } catch (e: Exception) {
            Logger.d("makeRequestBuilder exception: ${e.message}")
            throw SendbirdException(e, 800110)
        }
    }
    
    @Throws(SendbirdException::class)
    fun post(path: String, body: RequestBody): JsonObject {
        val builder = makeRequestBuilder(path)
        val request = builder.post(body).build()
        return executeRequest(request)
    }
    
    @Throws(SendbirdException::class)
    fun put(path: String, body: RequestBody): JsonObject {
        val builder = makeRequestBuilder(path)
        val request = builder.put(body).build()
        return executeRequest(request)
    }

    /**
     * A missing or mistyped "message" falls back to an empty string and "code" falls back to 0.
     * For example, {"error":true,"message":"x","code":400111} yields SendbirdException("x",
     * 400111).
     */
    private fun parseApiError(json: JsonElement): SendbirdException {
        val message = asJsonObjectOrNull(json)?.let {
            getValueOrNull<String>(it, "message") { element -> element.asString }
        } ?: ""
        val code = asJsonObjectOrNull(json)?.let {
            getValueOrNull<Int>(it, "code") { element -> element.asInt }
        } ?: 0
        return SendbirdException(message, code)
    }

    /**
     * Returns null for arrays, primitives and JsonNull. Only the non-null cases are logged, so an
     * explicit JSON null stays quiet.
     */
    private fun asJsonObjectOrNull(element: JsonElement): JsonObject? =
        try {
            element.asJsonObject
        } catch (e: Exception) {
            if (element !is JsonNull) {
                Logger.dev("Json parse expected : ${JsonObject::class.java.simpleName}, actual: $element")
            }
            null
        }

    /**
     * A primitive goes through convert, so a failed conversion, such as asInt on "abc", is logged
     * and gives null. Objects and arrays are cast to the reified T, and a mismatch is caught by
     * the outer handler. JsonNull and absent keys give null.
     */
    private inline fun <reified T> getValueOrNull(
        jsonObject: JsonObject,
        key: String,
        convert: (JsonElement) -> T
    ): T? {
        if (!jsonObject.has(key)) return null
        return try {
            when (val element = jsonObject.get(key)) {
                is JsonPrimitive ->
                    try {
                        convert(element)
                    } catch (e: Exception) {
                        Logger.dev("Json parse expected : ${T::class.java.simpleName}, actual: $element")
                        null
                    }
                // 对象或数组直接强转为目标类型，转换失败时由外层记录异常并返回 null
                is JsonObject, is JsonArray -> element as T
                else -> null
            }
        } catch (e: Exception) {
            // Reached when the reified cast fails, for example when the value is an array but T is
            // String.
            Logger.d(e)
            null
        }
    }

    /**
     * Four outcomes are possible: HTTP 500 throws 500901, a null body gives an empty JsonObject, a
     * body that is not a JSON object throws 800130, and anything else is returned after the error
     * check below.
     */
    private fun parseResponse(response: Response): JsonObject {
        val request = ResponseAccessors.request(response)
        val method = ResponseAccessors.method(request)
        val url = ResponseAccessors.url(request)
        val code = ResponseAccessors.code(response)

        // Only status 500 is handled here, and the body is closed without being read. Other 5xx
        // and 4xx codes fall through to normal parsing.
        if (500 == code) {
            val errorMessage = ResponseAccessors.message(response)
            Logger.dt(LogCategory.API, "API response [$method $url] - $code $errorMessage")
            try {
                ResponseAccessors.body(response)?.byteStream()?.close()
            } catch (e: IOException) {
                Logger.d("Failed to close response body")
            }
            throw SendbirdException(errorMessage, 500901)
        }

        // A missing body is treated as success with an empty object, whatever the status code is.
        val responseBody =
            ResponseAccessors.body(response) ?: run {
                logResponse(method, url, code, response, "Body null")
                return JsonObject()
            }
        val inputStream = responseBody.byteStream()
        val json =
            try {
                // asJsonObject throws for arrays, primitives and empty input. The generic catch
                // turns that into 800130, just as malformed JSON is.
                JsonParser.parseReader(InputStreamReader(inputStream))
                    .apply { logResponse(method, url, code, response, this) }
                    .asJsonObject
            } catch (e: JsonSyntaxException) {
                logResponse(method, url, code, response, "Invalid json")
                throw SendbirdException(e, 800130)
            } catch (e: Exception) {
                logResponse(method, url, code, response, "Unknown exception")
                throw SendbirdException(e, 800130)
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Logger.d("Failed to close response body")
                }
            }
        
        if (json == null) {
            throw SendbirdException("Invalid response", 800130)
        }
        // A non-2xx response throws only when its body contains "error": true. Otherwise, for
        // example a 404 with {"foo":1}, the body is returned as if it were a success.
        if (!response.isSuccessful) {
            val errorJson = asJsonObjectOrNull(json)
            if (errorJson != null && getValueOrNull<Boolean>(errorJson, "error") { it.asBoolean } == true) {
                throw parseApiError(json)
            }
        }
        return json
    }

    private fun logRequest(request: okhttp3.Request) {
        val method = ResponseAccessors.method(request)
        val url = ResponseAccessors.url(request)
        Logger.dt(LogCategory.API, "API request [$method $url]")
    }

    /**
     * Chooses one of three log paths from the request type and its logEnabled flag. The protocol
     * field is the TLS version of the response's handshake.
     */
    private fun logResponse(method: String, url: HttpUrl, code: Int, response: Response, body: Any?) {
        val protocol = ResponseAccessors.tlsVersionJavaName(ResponseAccessors.handshake(response))
        if (apiRequest is SessionKeyRequest) {
            // 会话密钥请求的响应体只在最详细的日志级别输出
            if (Logger.internalLogLevel.order <= LogLevel.DEBUG.order) {
                Logger.logOnlyMostDetailedLevel(
                    LogCategory.API,
                    LogLevel.DEBUG to "API response $protocol [$method $url] - $code { BODY SKIPPED }",
                    LogLevel.INTERNAL to "API response $protocol [$method $url] - $code $body"
                )
            }
        }
        else if (apiRequest.logEnabled) {
            // Requests that enable logging print the full body at DEBUG.
            if (Logger.isPrintLoggable(LogLevel.DEBUG)) {
                Logger.dt(
                    LogCategory.API,
                    "API response $protocol [$method $url] - $code $body"
                )
            }
        }
        else {
            // Requests without logging enabled print the body only at the DEV level, and the line
            // also includes the request's okHttpType.
            if (Logger.isPrintLoggable(LogLevel.DEV)) {
                Logger.devt(
                    LogCategory.API,
                    "API response ${apiRequest.okHttpType} $protocol [$method $url] - $code $body"
                )
            }
        }
    }
}
