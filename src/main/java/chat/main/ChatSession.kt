/*
 * Holds the state for one chat session, built from the InitParams it receives: app identity,
 * connection flags, the current user, HTTP settings, client options and app metadata. Several
 * getters read through to initParams or appInfo, so they follow later update calls and loaded
 * metadata instead of copying values once. Local caching lives in an atomic flag seeded from
 * initParams.useCaching. isSame compares a candidate InitParams against that flag, and update sets
 * the flag and then merges the new params.
 */
package chat.main

import android.content.Context
import android.os.Build
import app.broadcast.SdkQueryParams
import app.broadcast.SubscriptionHost
import app.connection2.ConnectionConfig
import app.http.internal.CompressionType
import app.http.internal.RequestQueue
import app.http.internal.SessionKeyPrefs
import app.member2.User
import app.query.InitParams
import app.response.AppInfo
import app.util.SentTimestampStore
import chat.handler.ConnectionHandler
import chat.handler.SessionHandler
import logging.Logger
import poll.PollManager
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

internal class ChatSession(
    val initParams: InitParams,
    val connectionHandlerBroadcaster: SubscriptionHost<ConnectionHandler>,
    var isActive: Boolean
) {
    val appId: String get() = initParams.appId
    val appVersion: String? get() = initParams.getTrimmedAppVersion()
    val sdkVersion: String = "4.9.4"
    val osVersion: String = Build.VERSION.SDK_INT.toString() // os version saved in build constant

    val applicationContext: Context get() = initParams.context

    var sessionHandler: SessionHandler? = null
    
    lateinit var pollManager: PollManager

    // connection state
    var connectionConfig: ConnectionConfig = ConnectionConfig()
    var eKey: String = ""

    var changelogBaseTs = Long.MAX_VALUE
    val isWebSocketConnected = AtomicBoolean(false)

    var isNetworkAwarenessReconnection = true
    var isNetworkConnected: Boolean = true

    // User related data
    var currentUser: User? = null

    // Extension
    val extensionUserAgents: MutableMap<ProductModule, String> = ConcurrentHashMap()

    /**
     * Starts with the Core entry and then adds one segment per registered module, each as shortcut
     * plus version; with UIKit registered at "1.2" this yields "Android/c4.9.4/u1.2". Module order
     * follows ConcurrentHashMap iteration, not registration order.
     */
    val extensionUserAgent: String
        get() {
            val info = StringBuilder("Android")
            info.append("/").append(ProductModule.Core.getValue(sdkVersion))
            extensionUserAgents.forEach { (module, version) ->
                info.append("/")
                    .append(module.getValue(version))
            }
            return info.toString()
        }

    // SessionKeyPref
    val sessionKeyPrefs: SessionKeyPrefs

    /**
     * Only the absence of a user counts; connection state plays no part.
     */
    val isLoggedOut: Boolean
        get() = currentUser == null

    // HTTP related
    val sbSdkUserAgent: SdkQueryParams = SdkQueryParams()
    val compressionType = CompressionType.GZIP
    lateinit var requestQueue: RequestQueue

    // Local cache related
    private val useLocalCacheFlag: AtomicBoolean = AtomicBoolean(initParams.useCaching)

    val options: ClientOptions = ClientOptions()

    // App metadata
    var appInfo: AppInfo? = null

    val useLocalCache: Boolean get() = useLocalCacheFlag.get()

    /**
     * Returns true only when the flag actually flips; asking for the value it already holds
     * returns false and changes nothing.
     */
    fun setUseLocalCaching(useLocalCaching: Boolean): Boolean =
        useLocalCacheFlag.compareAndSet(!useLocalCaching, useLocalCaching)

    /**
     * useCaching is checked against the live flag rather than the stored initParams, so an earlier
     * setUseLocalCaching call changes the outcome.
     */
    internal fun isSame(initParams: InitParams): Boolean{
        val result =
            initParams.appId == this.initParams.appId
                    && initParams.localCacheConfig == this.initParams.localCacheConfig
                    && initParams.provider == this.initParams.provider
                    && initParams.useCaching == useLocalCacheFlag.get()

        if (result){
            Logger.d("Same appId(${this.initParams.appId}) & useCaching value(${this.initParams.useCaching}) & localCacheConfig(${this.initParams.localCacheConfig}).")
        }
        return result
    }

    fun update(initParams: InitParams) {
        // The flag is set before the params are merged.
        setUseLocalCaching(initParams.useCaching)
        this.initParams.updateParams(initParams)
    }

    /**
     * Falls back to 5 until appInfo is loaded.
     */
    internal val multipleFilesMessageFileCountLimit: Int
        get() = appInfo?.multipleFilesMessageFileCountLimit ?: 5

    /**
     * Unlimited until appInfo is loaded.
     */
    internal val uploadSizeLimit: Long
        get() = appInfo?.uploadSizeLimit ?: Long.MAX_VALUE

    init {
        SentTimestampStore.add("sct1")
        // sessionKeyPrefs is a val without an initializer, so it must be assigned here from the
        // application context.
        sessionKeyPrefs = SessionKeyPrefs(initParams.context)
        SentTimestampStore.add("sct2")
    }

    var mockAPIFailure: Boolean = false
    var mockAPIFailureEndpoint: String? = null
}
