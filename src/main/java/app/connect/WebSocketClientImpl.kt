/*
 * Keeps one OkHttp WebSocket at a time open for a chat session. connect builds the URL and auth
 * headers, opens a socket, tags it with a random UUID and stores it as the current socket. The
 * shared listener compares each event's socket ID with the current socket's ID, so events from
 * replaced sockets are dropped or only closed. Every notification to subscribers goes through one
 * single-thread executor, so listeners see events in the order they arrived. connect and
 * disconnect are synchronized, and the listener briefly takes the lock so it runs only after
 * connect has stored the new socket and its ID.
 */
package app.connect

import androidx.annotation.VisibleForTesting
import app.broadcast.ListenerBroadcaster
import app.broadcast.SubscriptionHost
import app.connect.SocketClient.ConnectionState
import app.http.internal.ResponseAccessors
import app.subscription.ChannelSubscription
import app.connection.Pinger
import app.util.ExecutorFactory
import app.util.TokenOrTimestamp
import app.util.appendIfNotNull
import app.util.gunzip
import app.util.toWsHostUrl
import command.BaseCommand
import error.ClosedException
import error.SendbirdException
import error.ServerUnreachableException
import logging.LogCategory
import logging.LogLevel
import logging.Logger
import chat.main.ChatSession
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * subscribe, unsubscribe and clearAllSubscription only forward to broadcaster, which later
 * receives every socket event.
 */
internal class WebSocketClientImpl(private val context: ChatSession, private val broadcaster: ListenerBroadcaster<SocketListener> = ListenerBroadcaster(false)) :
    SubscriptionHost<SocketListener>, SocketClient {
    @VisibleForTesting
    internal var webSocket: WebSocket? = null
    /**
     * Holds a partial text message across frames. It is cleared on every connect so a leftover
     * fragment from an earlier socket is never joined to the new socket's first message.
     */
    private val messageBuffer = StringBuffer()
    /**
     * All broadcasts run on this one thread in submission order, so slow listeners never block
     * OkHttp's reader thread.
     */
    private val executor: ExecutorService = ExecutorFactory.newSingleThreadExecutor("wsci-d")
    /**
     * Set only by disconnect and reset by connect. Callbacks pass its negation as the reconnect
     * flag, so reconnect is false after a disconnect() call.
     */
    private val disconnectCalled: AtomicBoolean = AtomicBoolean(false)
    /**
     * A read timeout of 0 disables the read timeout, so an idle socket stays open; dead
     * connections are detected by the pinger's pong timeout.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(context.options.connectionTimeout, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .proxySelector(object : ProxySelector() {
            override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {
                ProxySelector.getDefault()?.connectFailed(uri, sa, ioe)
            }

            override fun select(uri: URI): MutableList<Proxy> {
                return try {
                    return ProxySelector.getDefault()?.select(uri) ?: mutableListOf(Proxy.NO_PROXY)
                } catch (e: Exception) {
                    mutableListOf(Proxy.NO_PROXY)
                }
            }
        })
        .build()
    /**
     * Goes from IDLE to CONNECTING in connect, to CONNECTED in onOpen for the current socket, and
     * to CLOSED in closeCurrentSocket or when the request cannot be built.
     */
    private val connectionState: AtomicReference<ConnectionState> = AtomicReference(ConnectionState.IDLE)
    /**
     * Pings are sent through send, so they throw ClosedException when no socket is current. A pong
     * timeout is reported as an error for whichever socket is current at that moment.
     */
    private val pinger: Pinger = Pinger(context, context.connectionConfig.pingInterval,
        context.connectionConfig.pongTimeout, this::send,
        onPongTimedOut = { exception ->
            val webSocketId = webSocket?.getWebSocketId()
            if (webSocketId == null) {
                Logger.dev("onPongTimedOut(webSocket: ${webSocket}). Cannot find the webSocket ID.")
            } else {
                notifyError(webSocketId = webSocketId, reconnect = !disconnectCalled.get(), e = exception)
            }
        }
    )
    private val lock = Any()

    /**
     * One listener instance serves every socket this class creates, which is why each callback
     * looks up the socket's ID first.
     */
    private val webSocketListener = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            // Any incoming frame counts as activity for the pinger, even a frame that is later
            // ignored.
            pinger.onActive()
            val webSocketId = webSocket.getWebSocketId()
            if (webSocketId == null) {
                Logger.dev("onMessage(webSocket: $webSocket, text). WebSocketId is null.")
            } else if (webSocketId == this@WebSocketClientImpl.webSocket?.getWebSocketId()) {
                // Messages are newline-delimited; dispatch every complete one in the buffer.
                messageBuffer.append(text)
                // Example: the buffer holds "a\nb", so "a" is dispatched and "b" is kept. A later
                // frame "c\n" makes the buffer "bc\n", and "bc" is then dispatched.
                var index: Int = messageBuffer.indexOf("\n")
                while (index >= 0) {
                    val message: String = messageBuffer.substring(0, index)
                    // The delete covers index + 1 characters so the newline itself is consumed.
                    messageBuffer.delete(0, index + 1)
                    dispatchMessage(webSocketId, message)
                    index = messageBuffer.indexOf("\n")
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            pinger.onActive()
            val webSocketId = webSocket.getWebSocketId()
            if (webSocketId == null) {
                Logger.dev("onMessage(webSocket: $webSocket, bytes). WebSocketId is null.")
            } else {
                // Binary frames are dispatched with the ID of the socket that received them and
                // are gunzipped on the executor thread.
                dispatchBinaryMessage(webSocketId, bytes.toByteArray())
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // Waits until a connect() holding the lock has finished.
            synchronized(lock) {}
            Logger.logOnlyMostDetailedLevel(
                LogCategory.CONNECTION,
                LogLevel.DEBUG to "Socket closed",
                LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onClosed(code: $code, reason: $reason) - disconnectCalled=$disconnectCalled"
            )
            val webSocketId = webSocket.getWebSocketId()
            if (webSocketId == null) {
                Logger.dev("onClosed(webSocket: $webSocket) Cannot find the webSocketId")
                return
            }
            val currentWebSocketId = this@WebSocketClientImpl.webSocket?.getWebSocketId()
            Logger.dev("onClosed(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $webSocketId)")
            // Only the current socket's closure resets pinger and state. A stale socket still
            // triggers notifyClosed, but with its own ID.
            if (currentWebSocketId == webSocketId) {
                closeCurrentSocket()
            }
            notifyClosed(
                webSocketId = webSocketId,
                reconnect = !disconnectCalled.get(),
                e = SendbirdException("WS connection closed by server. $code", 800200)
            )
            // Removing the mapping makes any later callback for this socket return early, and
            // stops the map from holding the socket.
            webSocket.setWebSocketId(null)
        }

        override fun onFailure(
            webSocket: WebSocket,
            t: Throwable,
            response: Response?
        ) {
            // Waits until a connect() holding the lock has finished.
            synchronized(lock) {}
            Logger.logOnlyMostDetailedLevel(
                LogCategory.CONNECTION,
                LogLevel.DEBUG to "Socket closed",
                LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onFailed - disconnectCalled=$disconnectCalled, $t, $response"
            )
            val webSocketId = webSocket.getWebSocketId()
            if (webSocketId == null) {
                Logger.dev("onFailure(webSocket: $webSocket) Cannot find the webSocketId")
                return
            }
            val currentWebSocketId = this@WebSocketClientImpl.webSocket?.getWebSocketId()
            Logger.dev("onFailure(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $webSocketId)")
            if (currentWebSocketId == webSocketId) {
                closeCurrentSocket()
            }
            notifyError(
                webSocketId = webSocketId,
                reconnect = !disconnectCalled.get(),
                e = ServerUnreachableException("Socket onFailure() called by $t", t)
            )
            webSocket.setWebSocketId(null)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            // Waits until a connect() holding the lock has finished.
            synchronized(lock) {}
            Logger.dev("onOpen instance : ${this@WebSocketClientImpl}")
            val webSocketId = webSocket.getWebSocketId()
            if (webSocketId == null) {
                Logger.dev("onOpen() Cannot find the webSocketId")
                return
            }
            val currentWebSocketId = this@WebSocketClientImpl.webSocket?.getWebSocketId()
            // A stale socket that opens after being replaced is closed at once and never marks the
            // client CONNECTED.
            if (webSocketId == currentWebSocketId) {
                connectionState.set(ConnectionState.CONNECTED)
                val handshake = ResponseAccessors.handshake(response)
                if (handshake != null) {
                    val tlsVersion = ResponseAccessors.tlsVersionJavaName(handshake)
                    Logger.debugTag(LogCategory.CONNECTION, "Socket opened: TLS version = $tlsVersion")
                }
                notifyOpened(webSocketId)
            } else {
                closeSocket(webSocket)
            }
        }
    }

    override fun subscribe(listener: SocketListener) {
        broadcaster.subscribe(listener)
    }

    override fun unsubscribe(listener: SocketListener): SocketListener? {
        return broadcaster.unsubscribe(listener)
    }

    override fun subscribe(
        key: String,
        listener: SocketListener,
        replace: Boolean
    ) {
        broadcaster.subscribe(key, listener, replace)
    }

    override fun unsubscribe(key: String): SocketListener? {
        return broadcaster.unsubscribe(key)
    }

    override fun clearAllSubscription(replace: Boolean): List<ChannelSubscription> {
        return broadcaster.clearAllSubscription(replace)
    }

    /**
     * Returns null for a socket that was never tagged or whose ID was removed after close or
     * failure.
     */
    fun WebSocket.getWebSocketId(): String? {
        return webSocketIds[this]
    }
    private val webSocketIds = ConcurrentHashMap<WebSocket, String>()
    /**
     * A null argument removes the entry.
     */
    fun WebSocket.setWebSocketId(webSocketId: String?) {
        if (webSocketId == null) {
            webSocketIds.remove(this)
        } else {
            webSocketIds[this] = webSocketId
        }
    }

    /**
     * Nothing in this class starts the pinger. closeCurrentSocket stops it, so it has to be
     * started again after each connection.
     */
    override fun startPinger() {
        pinger.start()
    }

    /**
     * For Right, the value becomes the SENDBIRD-WS-AUTH header. For Left, the pair's second
     * element becomes SENDBIRD-WS-TOKEN, and no auth header is added when it is null.
     */
    private fun addAuthHeader(builder: Request.Builder, tokenOrTimestamp: TokenOrTimestamp<Pair<String, String?>, String>): Request.Builder {
        return when (tokenOrTimestamp) {
            is TokenOrTimestamp.Right -> {
                builder.header("SENDBIRD-WS-AUTH", tokenOrTimestamp.value)
            }
            is TokenOrTimestamp.Left -> {
                val second = tokenOrTimestamp.value.second
                if (second == null) {
                    builder
                } else {
                    builder.header("SENDBIRD-WS-TOKEN", second)
                }
            }
        }
    }

    /**
     * Does nothing when there is no current socket, and then leaves connectionState unchanged.
     * Otherwise the pinger is stopped before the socket is dropped.
     */
    private fun closeCurrentSocket() {
        Logger.debugTag(LogCategory.CONNECTION, ">> WebSocketClientImpl::closeCurrentSocket(). socket: $webSocket")
        val webSocket: WebSocket = this.webSocket ?: return
        pinger.stop()
        closeSocket(webSocket)
        this.webSocket = null
        connectionState.set(ConnectionState.CLOSED)
    }

    /**
     * Tries a normal close with code 1000 first. cancel runs in finally so the socket is torn down
     * even if close throws.
     */
    private fun closeSocket(webSocket: WebSocket) {
        Logger.dev("closeSocket(webSocket: $webSocket, webSocketId: ${webSocket.getWebSocketId()}")
        try {
            webSocket.close(1000, "")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            webSocket.cancel()
        }
        Logger.dev("closeSocket(webSocket: $webSocket) finished.")
    }

    private fun createUrl(wsHostUrl: String, params: ConnectRequestUrlParams): StringBuilder {
        val url = StringBuilder().append(wsHostUrl)
        url.append("/?p=Android")
        url.append("&pv=${context.osVersion}")
        url.append("&sv=${context.sdkVersion}")
        url.append("&ai=${context.appId}")
        url.appendIfNotNull(params.appVersion) { "&av=$it" }
        url.append("&SB-User-Agent=${params.extensionUserAgent}")
        url.append("&include_extra_data=${params.additionalData}")
        url.appendIfNotNull(params.sbSdkUserAgent) { "&SB-SDK-User-Agent=$it" }
        url.appendIfNotNull(params.userId) { "&user_id=${it}" }
        url.append("&active=${params.active}")
        url.appendIfNotNull(params.expiringSession) { "&expiring_session=$it" }
        url.append("&include_poll_details=1")
        url.appendIfNotNull(params.useLocalCache) { "&use_local_cache=$it" }
        url.append("&pmce=${context.compressionType.code}")
        if (params.useUIKitConfig) {
            url.append("&uikit_config=1")
        }
        return url
    }

    /**
     * notifyClosed, notifyError, dispatchMessage, dispatchBinaryMessage and notifyOpened only
     * queue work on the executor. The matching broadcast functions run later on that thread.
     */
    private fun notifyClosed(
        webSocketId: String,
        reconnect: Boolean,
        e: SendbirdException
    ) = executor.execute { broadcastClosed(webSocketId, reconnect, e) }

    private fun broadcastClosed(
        webSocketId: String,
        reconnect: Boolean,
        e: SendbirdException
    ) = broadcaster.broadcast { it.onClosed(webSocketId, reconnect, e) }

    private fun notifyError(
        webSocketId: String,
        reconnect: Boolean,
        e: SendbirdException
    ) = executor.execute { broadcastError(webSocketId, reconnect, e) }

    private fun broadcastError(
        webSocketId: String,
        reconnect: Boolean,
        e: SendbirdException
    ) = broadcaster.broadcast { it.onError(webSocketId, reconnect, e) }

    private fun dispatchMessage(
        webSocketId: String,
        payload: String
    ) = executor.execute { broadcastMessage(webSocketId, payload) }

    private fun dispatchBinaryMessage(
        webSocketId: String,
        bytes: ByteArray
    ) = executor.execute { broadcastBinaryMessage(bytes, webSocketId) }

    private fun broadcastMessage(webSocketId: String, payload: String) = broadcaster.broadcast { it.onMessage(webSocketId, payload) }

    private fun broadcastBinaryMessage(bytes: ByteArray, webSocketId: String) {
        // When gunzip returns null, the frame is dropped without notifying anyone.
        val unzippedMessage = bytes.gunzip() ?: return
        broadcaster.broadcast { it.onMessage(webSocketId, unzippedMessage) }
    }

    private fun notifyOpened(webSocketId: String) = executor.execute {
        broadcastOpened(webSocketId)
    }

    private fun broadcastOpened(webSocketId: String) = broadcaster.broadcast { it.onOpened(webSocketId) }

    private fun logConnectUrl(params: ConnectRequestUrlParams, url: String) {
        Logger.logOnlyMostDetailedLevel(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "Socket connect url: $params",
            LogLevel.INTERNAL to "Socket connect url: $url"
        )
    }

    /**
     * Any exception while building the URL or request is wrapped as SendbirdException 800110. The
     * first element of a Left pair is passed on as the user ID for the URL.
     */
    @Throws(SendbirdException::class)
    private fun createRequest(tokenOrTimestamp: TokenOrTimestamp<Pair<String, String?>, String>, wsHostUrl: String): Request {
        Logger.internalLog(LogCategory.CONNECTION, "++ wsHost : $wsHostUrl")
        try {
            val urlParams = ConnectRequestUrlParams(context, tokenOrTimestamp.left?.first)
            val url: String = createUrl(wsHostUrl, urlParams).toString()
            logConnectUrl(urlParams, url)
            val requestBuilder: Request.Builder = Request.Builder()
                .header("User-Agent", "Jand/${context.sdkVersion}")
                .header("Request-Sent-Timestamp", "${System.currentTimeMillis()}")
            return addAuthHeader(requestBuilder, tokenOrTimestamp).url(url).build()
        } catch (e: Exception) {
            throw SendbirdException(e, 800110)
        }
    }

    /**
     * Returns the new socket's ID, or the existing ID when a connection is already in progress or
     * open. That ID is null if the socket has already been untagged.
     */
    @Synchronized
    @Throws(SendbirdException::class)
    override fun connect(tokenOrKey: TokenOrTimestamp<Pair<String, String?>, String>, customWsHostUrl: String?): String? {
        Logger.logOnlyMostDetailedLevel(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "connect(userId: ${tokenOrKey.left?.first}, customWsHostUrl: $customWsHostUrl)",
            LogLevel.INTERNAL to "connect(userId: $tokenOrKey, customWsHostUrl: $customWsHostUrl)"
        )
        // connect fails fast with 800100 when there is no application ID.
        if (context.appId.isEmpty()) {
            throw SendbirdException("Application ID is not set. Initialize SendbirdChat class.", 800100)
        }

        // A second connect call while CONNECTING or CONNECTED opens no new socket.
        if ( connectionState.get() == ConnectionState.CONNECTING ||
            connectionState.get() == ConnectionState.CONNECTED
        ) {
            Logger.debugTag(
                LogCategory.CONNECTION,
                "connect() abort connection request. " +
                        "current connectionState: ${connectionState.get()}"
            )
            return webSocket?.getWebSocketId()
        }

        // A copy of the client is built with the current connectionTimeout, so a changed option
        // applies to each new connection.
        val client: OkHttpClient = client.newBuilder().connectTimeout(context.options.connectionTimeout, TimeUnit.SECONDS).build()
        connectionState.set(ConnectionState.CONNECTING)
        // The flag is reset before the socket opens, so close or failure callbacks for this
        // connection report reconnect = true unless disconnect is called later.
        disconnectCalled.set(false)
        // The ID is generated before the socket exists so it can be attached right after
        // newWebSocket returns.
        val webSocketId = UUID.randomUUID().toString()
        try {
            // Holding lock keeps the new socket's onOpen, onClosed and onFailure waiting until its
            // ID and this.webSocket are both set.
            synchronized(lock) {
                // Closes any previous socket before a new one is created.
                closeCurrentSocket()
                messageBuffer.setLength(0)
                val webSocket = client.newWebSocket(
                    createRequest(
                        tokenOrKey,
                        wsHostUrl = toWsHostUrl(customWsHostUrl, context.appId)
                    ),
                    webSocketListener
                )
                Logger.dev("WebSocket instance has been created[$webSocket]. ID = $webSocketId")
                webSocket.setWebSocketId(webSocketId)
                this.webSocket = webSocket
            }
        } catch (e: SendbirdException) {
            Logger.debug("makeRequest exception: ${e.message}")
            connectionState.set(ConnectionState.CLOSED)
            throw e
        }
        return webSocketId
    }

    @Synchronized
    override fun disconnect() {
        Logger.debugTag(LogCategory.CONNECTION, "Socket disconnect()")
        // An already CLOSED client is left alone. IDLE and CONNECTING still go through, so
        // disconnectCalled is set.
        if (connectionState.get() == ConnectionState.CLOSED) {
            Logger.debugTag(LogCategory.CONNECTION, "++ socket is already disconnected()")
            return
        }
        // The flag is set before closing so the onClosed or onFailure that follows reports
        // reconnect = false.
        disconnectCalled.set(true)
        closeCurrentSocket()
    }

    @Throws(SendbirdException::class)
    override fun send(command: BaseCommand) {
        val payload: String = command.encode()
        Logger.debugTag(LogCategory.CONNECTION, "Socket send: $payload")
        webSocket?.let {
            try {
                it.send(payload)
            } catch (e: Exception) {
                throw SendbirdException(e, 800210)
            }
        } ?: throw ClosedException("Websocket null when trying to send a command $command.")
    }
}
