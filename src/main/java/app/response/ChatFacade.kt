package app.response

import android.content.Context
import android.net.ConnectivityManager
import app.broadcast.AppStateManager
import app.broadcast.ListenerBroadcaster
import app.broadcast.NetworkConnectivityMonitor
import app.connect.WebSocketClientImpl
import app.member2.User
import app.query.BannedUserListQueryParams
import app.query.GroupChannelCollectionCreateParams
import app.query.InitParams
import app.query.MutedUserListQueryParams
import app.query.OperatorListQueryParams
import app.query.PollListQueryParams
import app.query.PollVoterListQueryParams
import app.userlist.BannedUserListQuery
import app.userlist.MutedMemberListQuery
import app.userlist.OperatorListQuery
import messagecollection.GroupChannelCollection
import poll3.PollListQuery
import poll3.PollVotersQuery
import app.query.UserUpdateParams
import chat.handler.BaseChannelHandler
import chat.handler.CompletionHandler
import chat.handler.ConnectHandler
import chat.handler.ConnectionHandler
import chat.handler.DisconnectHandler
import chat.handler.InitHandler
import chat.main.ChatSession
import app.channelcache.DatabaseFileManager
import app.config.GetUIKitConfigurationRequest
import app.config.UIKitConfiguration
import app.platform.SdkInfo
import app.util.ApiResult
import app.util.runOnThreadOption
import chat.handler.UIKitConfigurationHandler
import chat.main.ProductModule
import app.push.model.PushResult
import app.push.model.PushTokenType
import chat.handler.PushRegisterCallback
import eg.SharedPrefs
import error.ChatException
import chat.main.SendbirdChatMain
import error.SendbirdException
import logging.Logger
import java.util.UUID

/**
 * The entry of the chat SDK: init with the app id, connect a user, follow the connection and
 * channels. The hosts come from the app id unless the system property
 * [app.util.ThreadUtils.API_HOST_PROPERTY] points them at a server on this machine.
 */
object ChatFacade {
    @Volatile
    private var main: SendbirdChatMain? = null

    /** Run after the local cache database was cleared (tests wait on it). */
    @Volatile
    internal var cacheClearDoneRunnable: Runnable? = null

    /** The application and the state manager registered on it for the current core. */
    private var registeredAppState: Pair<android.app.Application, AppStateManager>? = null

    /** Who is notified when a push trigger fires. */
    enum class PushTriggerOption(val value: String) {
        ALL("all"),
        MENTION_ONLY("mention_only"),
        OFF("off");

        companion object {
            @JvmStatic
            fun from(value: String?): PushTriggerOption = values().firstOrNull { it.value == value } ?: ALL
        }
    }

    /** The SDK's core; throws when [init] has not run. */
    internal val sendbirdChatMain: SendbirdChatMain
        get() = sendbirdChatMain(true)

    internal fun sendbirdChatMain(throwIfNotInit: Boolean): SendbirdChatMain =
        main ?: if (throwIfNotInit) throw SendbirdException("ChatFacade instance hasn't been initialized.", 800100)
        else throw SendbirdException("ChatFacade instance hasn't been initialized.")

    internal fun sendbirdChatMainOrNull(): SendbirdChatMain? = main

    @JvmStatic
    fun init(params: InitParams, handler: InitHandler) {
        if (params.appId.isEmpty()) {
            handler.onInitFailed(SendbirdException("App ID should contain a valid value.", 800100))
            return
        }
        Logger.logLevel = params.logLevel
        val current = main
        if (current != null && current.context.isSame(params)) {
            current.context.update(params)
            handler.onInitSucceed()
            return
        }
        current?.disconnect(null)
        registeredAppState?.let { (app, cb) -> app.unregisterActivityLifecycleCallbacks(cb) }
        registeredAppState = null
        main = createMain(params).also { created ->
            // The local cache's database opens with the SDK; an upgrade of its tables is a migration.
            if (params.useCaching) created.openDatabase(params.context, object : app.net.DatabaseLifecycle {
                override fun onStarted() {}
                override fun onUpgrade(oldVersion: Int, newVersion: Int) = handler.onMigrationStarted()
                override fun onCreate() {}
                override fun onOpened() {}
                override fun onCompleted() {}
            })
        }
        handler.onInitSucceed()
    }

    private fun createMain(params: InitParams): SendbirdChatMain {
        val appContext = params.context.applicationContext ?: params.context
        SharedPrefs.init(appContext)
        val connectionHandlers = ListenerBroadcaster<ConnectionHandler>(true)
        val session = ChatSession(params, connectionHandlers, params.isForeground)
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return SendbirdChatMain(
            appId = params.appId,
            // It hears the activities' resumes and pauses to tell foreground from background.
            applicationStateHandler = AppStateManager().also { m ->
                (appContext as? android.app.Application)?.let { app -> app.registerActivityLifecycleCallbacks(m); registeredAppState = app to m }
            },
            networkReceiver = NetworkConnectivityMonitor(cm),
            connectionHandlerBroadcaster = connectionHandlers,
            context = session,
            eventDispatcher = qe.EventDispatcher(),
            sessionManager = app.http.internal.SessionManager(session),
            webSocketClient = WebSocketClientImpl(session),
            currentUserManager = app.push.CurrentUserManager(session),
            requestQueueProvider = pe.RequestQueueProvider(),
            apiClientProvider = pe.ApiClientProvider(),
        )
    }

    @JvmStatic
    fun connect(userId: String, accessToken: String?, handler: ConnectHandler?) {
        // The result reaches the caller on its thread option (the UI thread by default), as the other callbacks do.
        sendbirdChatMain.connect(userId, accessToken, null, null, UUID.randomUUID().toString(),
            handler?.let { ConnectHandler { user, e -> runOnThreadOption(it) { h -> h.onConnected(user, e) } } })
    }

    @JvmStatic
    fun disconnect(handler: DisconnectHandler?) {
        val m = main
        if (m == null) {
            handler?.onDisconnected()
            return
        }
        m.disconnect(handler)
    }

    @JvmStatic
    fun getConnectionState(): ConnectionState = main?.getConnectionState() ?: ConnectionState.CLOSED

    @JvmStatic
    @JvmName("currentUserOf")
    fun getCurrentUser(): User? = main?.context?.currentUser

    @JvmStatic
    val currentUser: User? get() = getCurrentUser()

    @JvmStatic
    fun getAppInfo(): AppInfo? = main?.context?.appInfo

    @JvmStatic
    val sdkVersion: String get() = "4.9.4"

    @JvmStatic
    @JvmName("sdkVersionOf")
    fun getSdkVersion(): String = sdkVersion

    @JvmStatic
    val osVersion: String get() = android.os.Build.VERSION.SDK_INT.toString()

    @JvmStatic
    fun addChannelHandler(identifier: String, handler: BaseChannelHandler) =
        sendbirdChatMain.addChannelHandler(identifier, handler)

    @JvmStatic
    fun removeChannelHandler(identifier: String): BaseChannelHandler? = main?.removeChannelHandler(identifier)

    @JvmStatic
    fun addConnectionHandler(identifier: String, handler: ConnectionHandler) =
        sendbirdChatMain.addConnectionHandler(identifier, handler)

    @JvmStatic
    fun removeConnectionHandler(identifier: String): ConnectionHandler? = main?.removeConnectionHandler(identifier)

    /** Names an extension SDK by its key (the UI kit is "sb_uikit") in the user agent; an unknown key is ignored. */
    @JvmStatic
    fun addExtension(key: String, version: String) {
        val module = ProductModule.from(key)
        if (module != ProductModule.None) sendbirdChatMain.context.extensionUserAgents[module] = version
    }

    /**
     * Adds the extension SDKs and the custom data to the SDK info sent with requests; false, and
     * nothing added, when an extension's version is not a valid semantic version.
     */
    @JvmStatic
    fun addSendbirdExtensions(extensions: List<SdkInfo>, delegates: Map<String, String>?): Boolean {
        if (extensions.any { !it.isValidSdkVersion() }) return false
        val sdkInfo = sendbirdChatMain.context.sbSdkUserAgent
        extensions.forEach { sdkInfo.extensionSdks[it.product] = it }
        delegates?.let { sdkInfo.customData.putAll(it) }
        return true
    }

    /** Fetches the application's UIKit configuration; [handler] gets it or the error. */
    internal fun getUIKitConfiguration(handler: UIKitConfigurationHandler?) {
        sendbirdChatMain.context.requestQueue.send(GetUIKitConfigurationRequest()) { result ->
            when (result) {
                is ApiResult.Success -> runOnThreadOption(handler) { it.onResult(UIKitConfiguration(result.value), null) }
                is ApiResult.Failure -> runOnThreadOption(handler) { it.onResult(null, result.e) }
            }
        }
    }

    /**
     * Registers the device's FCM token for the current user (kept and registered on the next
     * connect when none is connected); [handler] gets the outcome or the error.
     */
    @JvmStatic
    fun registerPushToken(token: String, handler: ((PushResult?, ChatException?) -> Unit)?) {
        val callback = PushRegisterCallback { status, e ->
            handler?.invoke(status, e?.let { it as? ChatException ?: ChatException(it.message, it.code) })
        }
        val m = main
        if (m == null) {
            callback.onRegistered(PushResult.ERROR, ChatException("ChatFacade instance hasn't been initialized.", 800100))
            return
        }
        m.currentUserManager.registerPushToken(PushTokenType.GCM, token, false, callback)
    }

    /** The size in bytes of the chat's local cache database. */
    @JvmStatic
    fun getCachedDataSize(context: Context): Long = DatabaseFileManager.getDatabaseSize(context)

    @JvmStatic
    fun updateCurrentUserInfo(params: UserUpdateParams, handler: CompletionHandler?) =
        sendbirdChatMain.currentUserManager.updateCurrentUserInfo(params, handler)

    /** A live list of the current user's group channels, as the params' query selects them. */
    internal fun createGroupChannelCollection(params: GroupChannelCollectionCreateParams): GroupChannelCollection =
        sendbirdChatMain.createGroupChannelCollection(params)

    @JvmStatic
    fun createBannedUserListQuery(params: BannedUserListQueryParams): BannedUserListQuery =
        BannedUserListQuery(sendbirdChatMain.context, params)

    @JvmStatic
    fun createMutedUserListQuery(params: MutedUserListQueryParams): MutedMemberListQuery =
        MutedMemberListQuery(sendbirdChatMain.context, params)

    @JvmStatic
    fun createOperatorListQuery(params: OperatorListQueryParams): OperatorListQuery =
        OperatorListQuery(sendbirdChatMain.context, params)

    @JvmStatic
    fun createPollListQuery(params: PollListQueryParams): PollListQuery =
        PollListQuery(sendbirdChatMain.context, params)

    @JvmStatic
    fun createPollVoterListQuery(params: PollVoterListQueryParams): PollVotersQuery =
        PollVotersQuery(sendbirdChatMain.context, params)
}

/** The SDK entry under the name the channel manager reads it by. */
typealias CurrentUserProvider = ChatFacade
