/*
 * An instance interface over the chat SDK, with no behaviour of its own: implementers handle
 * setup, connecting, channel and connection handlers kept under string identifiers, extensions,
 * app and UIKit configuration, and current user updates. Init, connect, UIKit configuration and
 * user updates report back through handler parameters, while getAppInfo and getConnectionState
 * return their answers directly.
 */
package chat.sdk.bridge

import app.platform.SdkInfo
import app.query.InitParams
import app.query.UserUpdateParams
import app.response.AppInfo
import app.response.ConnectionState
import chat.handler.BaseChannelHandler
import chat.handler.CompletionHandler
import chat.handler.ConnectHandler
import chat.handler.ConnectionHandler
import chat.handler.InitHandler
import chat.handler.UIKitConfigurationHandler

/** The chat SDK's entry as an instance: init, connect, handlers, extensions and the current user's info. */
internal interface ChatSdk {
    fun addChannelHandler(identifier: String, handler: BaseChannelHandler)

    fun addConnectionHandler(identifier: String, handler: ConnectionHandler)

    fun addExtension(key: String, version: String)

    fun addSendbirdExtensions(extensions: List<SdkInfo>, delegates: Map<String, String>?): Boolean

    fun connect(userId: String, accessToken: String?, handler: ConnectHandler?)

    fun getAppInfo(): AppInfo?

    fun getConnectionState(): ConnectionState

    fun getUIKitConfiguration(handler: UIKitConfigurationHandler?)

    fun init(params: InitParams, handler: InitHandler)

    /**
     * The identifier is the same string given to addChannelHandler, and the result type allows
     * null.
     */
    fun removeChannelHandler(identifier: String): BaseChannelHandler?

    fun removeConnectionHandler(identifier: String): ConnectionHandler?

    fun updateCurrentUserInfo(params: UserUpdateParams, handler: CompletionHandler?)
}
