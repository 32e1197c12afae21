/*
 * Forwards every ChatSdk call to the ChatFacade object with the same arguments and returns its
 * result unchanged, keeping no state of its own. Because ChatFacade is referenced by name rather
 * than passed in, every instance of this class behaves the same way.
 */
package chat.sdk.bridge

import app.platform.SdkInfo
import app.query.InitParams
import app.query.UserUpdateParams
import app.response.AppInfo
import app.response.ChatFacade
import app.response.ConnectionState
import chat.handler.BaseChannelHandler
import chat.handler.CompletionHandler
import chat.handler.ConnectHandler
import chat.handler.ConnectionHandler
import chat.handler.InitHandler
import chat.handler.UIKitConfigurationHandler

internal class ChatSdkFacade : ChatSdk {

    override fun addChannelHandler(identifier: String, handler: BaseChannelHandler) = ChatFacade.addChannelHandler(identifier, handler)

    override fun addConnectionHandler(identifier: String, handler: ConnectionHandler) = ChatFacade.addConnectionHandler(identifier, handler)

    override fun addExtension(key: String, version: String) = ChatFacade.addExtension(key, version)

    override fun addSendbirdExtensions(extensions: List<SdkInfo>, delegates: Map<String, String>?) = ChatFacade.addSendbirdExtensions(extensions, delegates)

    /**
     * A null accessToken or handler is passed on without checks, because this layer adds no
     * validation or defaults.
     */
    override fun connect(userId: String, accessToken: String?, handler: ConnectHandler?) = ChatFacade.connect(userId, accessToken, handler)

    override fun getAppInfo(): AppInfo? = ChatFacade.getAppInfo()

    override fun getConnectionState(): ConnectionState = ChatFacade.getConnectionState()

    override fun getUIKitConfiguration(handler: UIKitConfigurationHandler?) = ChatFacade.getUIKitConfiguration(handler)

    override fun init(params: InitParams, handler: InitHandler) {
        ChatFacade.init(params, handler)
    }

    /**
     * The nullable result comes straight from ChatFacade, so callers must handle null.
     */
    override fun removeChannelHandler(identifier: String): BaseChannelHandler? {
        return ChatFacade.removeChannelHandler(identifier)
    }

    override fun removeConnectionHandler(identifier: String): ConnectionHandler? {
        return ChatFacade.removeConnectionHandler(identifier)
    }

    /**
     * A null handler is forwarded as it is.
     */
    override fun updateCurrentUserInfo(params: UserUpdateParams, handler: CompletionHandler?) {
        ChatFacade.updateCurrentUserInfo(params, handler)
    }

}
