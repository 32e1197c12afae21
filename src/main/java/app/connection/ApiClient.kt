/*
 * Sends HTTP API requests through OkHttp, choosing one of three clients by the request's
 * okHttpType and mapping the request's type to GET, PUT, POST or DELETE. Each send builds a fresh
 * executor around the chosen client, the base URL and the session key. POST calls for a
 * RequestIdRequest are tracked in activeCalls while they run, so cancelRequest can stop them by
 * id. cancelAllRequests and evictAllConnections act on every client at once.
 */
package app.connection

import app.command.ApiBodyRequest
import app.command.ApiRequest
import app.command.BodyOnlyRequest
import app.command.BodyParamsRequest
import app.command.ParamsRequest
import app.command.RequestIdRequest
import app.command.getQueryUrl
import network.api.ApiClient as ApiRequestExecutor
import app.http.interceptor.ApiInterceptor
import app.util.ResponseTimer
import chat.main.ChatSession
import com.sendbird.android.internal.stats.StatCollector
import com.google.gson.JsonObject
import error.ConnectionRequiredException
import error.SendbirdException
import okhttp3.OkHttpClient
import logging.LogCategory
import logging.Logger
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class ApiClient(
    private val context: ChatSession,
    override var baseUrl: String,
    private val statCollector: StatCollector
) : RequestSender {
    /**
     * Base for all three clients, carrying the interceptor and the proxy selector. The others are
     * derived with newBuilder, which in OkHttp shares this client's connection pool and
     * dispatcher. The long-timeout client differs only in its 60-second read and write timeouts,
     * and the back-sync client overrides nothing.
     */
    private val defaultClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(ApiInterceptor)
        .proxySelector(DefaultProxySelector())
        .build()
    private val longTimeoutClient: OkHttpClient = defaultClient.newBuilder()
        .writeTimeout(60000L, TimeUnit.MILLISECONDS)
        .readTimeout(60000L, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Client for back-sync API calls.
     */
    private val backSyncClient: OkHttpClient = defaultClient.newBuilder().build()

    /**
     * Keyed by OkHttpType.value; send falls back to defaultClient for any value not listed here.
     */
    private val clientsByType: Map<String, OkHttpClient> = mapOf(
        OkHttpType.DEFAULT.value to defaultClient,
        OkHttpType.LONG.value to longTimeoutClient,
        OkHttpType.BACK_SYNC.value to backSyncClient
    )

    class DefaultProxySelector : ProxySelector() {
        // Defers to the system-wide selector. If none is installed, or its select throws, it
        // returns a single NO_PROXY entry, meaning a direct connection.
        override fun select(uri: URI): List<Proxy> {
            return try {
                ProxySelector.getDefault()?.select(uri) ?: mutableListOf(Proxy.NO_PROXY)
            } catch (e: Exception) {
                mutableListOf(Proxy.NO_PROXY)
            }
        }

        override fun connectFailed(uri: URI, socketAddress: SocketAddress, ioException: IOException) {
            ProxySelector.getDefault()?.connectFailed(uri, socketAddress, ioException)
        }
    }

    /**
     * Evict all idle connections.
     */
    private fun evictConnections() {
        clientsByType.values.forEach { it.connectionPool.evictAll() }
    }

    /**
     * Builds a log line from the request's routing fields. The session key is not part of it; send
     * logs only whether one was given.
     */
    private fun requestToString(request: ApiRequest): String = buildString {
        append(request.javaClass.simpleName)
        append("=")
        append("{")
        append("url=" + request.url)
        append(", isCurrentUserRequired=" + request.isCurrentUserRequired)
        append(", currentUser=" + request.currentUser)
        append(", customHeader=" + request.customHeader)
        append(", okHttpType=" + request.okHttpType)
        append(", isSessionKeyRequired=" + request.isSessionKeyRequired)
    }

    override fun cancelAllRequests() {
        Logger.dev("Cancel all API calls.")
        clientsByType.forEach {
            // Cancels queued and running calls on each client's dispatcher, not only the calls
            // tracked in activeCalls.
            it.value.dispatcher.cancelAll()
        }
    }

    override fun cancelRequest(requestId: String): Boolean {
        ResponseTimer.await(100)
        // Only POSTs of a RequestIdRequest are in activeCalls, so any other id returns false.
        // Removing before cancelling means a second cancel for the same id finds nothing.
        val apiClient = activeCalls.remove(requestId)
        Logger.dt(LogCategory.API, "API cancel requestId=$requestId")
        return apiClient?.let {
            it.cancel()
            true
        } ?: false
    }

    override fun evictAllConnections() {
        Logger.dev("Evict all connections.")
        try {
            // Eviction runs on a new thread so the caller is not blocked. If the thread cannot be
            // started, the error is swallowed and nothing is evicted.
            Thread(
                Runnable {
                    evictConnections()
                }
            ).start()
        } catch (ignored: Throwable) {
        }
    }

    private val activeCalls: MutableMap<String, ApiRequestExecutor> = ConcurrentHashMap()

    /**
     * Sends api requests.
     *
     * @param [request] An api request to send
     * @param [sessionKey] A session key. Be careful not to let it be null when sending requests that require session keys.
     * @return The json response of the request.
     *
     * @throws ConnectionRequiredException if [ApiRequest.isCurrentUserRequired] is true and [ApiRequest.currentUser] is null.
     * @throws SendbirdException if the request is failed.
     */
    @Throws(SendbirdException::class)
    override fun send(request: ApiRequest, sessionKey: String?): JsonObject {
        Logger.devt(LogCategory.API, "send(request: ${requestToString(request)})")
        Logger.devt(LogCategory.API, "hasSessionKey: ${sessionKey != null}")

        // Fails before any network work when the request needs a logged-in user and none is set.
        if (request.isCurrentUserRequired && request.currentUser == null) {
            val e =
                ConnectionRequiredException("currentUser is not set when trying to send a request. (${request.url})")
            Logger.w(e.message)
            throw e
        }

        val okHttpClient = clientsByType[request.okHttpType.value] ?: defaultClient
        val apiClient = ApiRequestExecutor(
            apiRequest = request,
            context = context,
            client = okHttpClient,
            baseUrl = baseUrl,
            customHeader = request.customHeader,
            useSessionKey = request.isSessionKeyRequired,
            sessionKey = sessionKey,
            statCollector = statCollector
        )
        // Branches are tested top to bottom, so a request that is an instance of several of these
        // types takes the first match. ParamsRequest and BodyParamsRequest carry their parameters
        // in the URL built by getQueryUrl; any other type throws.
        val result = when (request) {
            is ParamsRequest -> apiClient.get(request.getQueryUrl())
            is BodyOnlyRequest -> apiClient.put(request.url, request.requestBody)
            is ApiBodyRequest -> {
                // Only RequestIdRequest bodies are cancellable by id. The entry is removed once
                // post returns or throws.
                val needsToBeCanceledManually = request is RequestIdRequest
                if (needsToBeCanceledManually) {
                    activeCalls[(request as RequestIdRequest).requestId] = apiClient
                }
                try {
                    apiClient.post(request.url, request.requestBody)
                } finally {
                    if (needsToBeCanceledManually) {
                        activeCalls.remove((request as RequestIdRequest).requestId)
                    }
                }
            }
            is BodyParamsRequest -> apiClient.delete(request.getQueryUrl(), request.requestBody)
            else -> throw SendbirdException("Unknown request type: $request", 800110)
        }
        return result
    }
}
