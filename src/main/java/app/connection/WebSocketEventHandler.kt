/*
 * Connects the socket client, the HTTP request sender and AckMap. Outgoing commands are registered
 * for an ack before being written to the socket. Incoming payloads are parsed and either settle a
 * pending request or go to the event dispatcher. Socket close or error fails only the requests
 * marked to cancel on disconnection, while disconnect cancels every HTTP call and every pending
 * ack.
 */
package app.connection

import app.command.ApiRequest
import app.command.CommandParser
import app.connect.SocketClient
import app.connect.SocketListener
import app.util.SentTimestampStore
import chat.main.ChatSession
import command.BaseCommand
import command.ErrorCommand
import command.ChatLoginResponse
import command.ChatLoginResponse.LoginSuccess
import command.ReceiveSBCommand
import com.google.gson.JsonObject
import error.SendbirdException
import qe.EventDispatcher
import logging.LogCategory
import logging.LogLevel
import logging.Logger

internal class WebSocketEventHandler(
    private val context: ChatSession,
    private val apiClient: RequestSender,
    private val wsClient: SocketClient,
    private val eventDispatcher: EventDispatcher,
    private val commandFactory: CommandParser
) : SocketListener {
    private val ackMap: AckMap

    @Throws(SendbirdException::class)
    fun send(request: ApiRequest, sessionKey: String?): JsonObject {
        return apiClient.send(request, sessionKey)
    }

    fun send(command: BaseCommand, responseHandler: ResponseHandler? = null) {
        // Registers only when the type needs an ack, the command has a request id and a handler
        // was given. Registering before the write lets a quick ack find its entry. A send failure
        // reaches the handler through ackMap.error, which does nothing if nothing was registered.
        if (command.commandType.isAckRequired && command.hasRequestId() && responseHandler != null) {
            ackMap.add(command, responseHandler)
        }
        try {
            wsClient.send(command)
        } catch (e: SendbirdException) {
            ackMap.error(command.requestId, e)
        }
    }

    /**
     * Cancels ApiRequest or BaseCommand.
     */
    fun cancelRequest(requestId: String): Boolean {
        // The HTTP cancel is stored first so that ackMap.cancel still runs when it returns true;
        // the result is true if either side held the id.
        val ret: Boolean = apiClient.cancelRequest(requestId)
        return ackMap.cancel(requestId) || ret
    }

    fun disconnect() {
        apiClient.cancelAllRequests()
        apiClient.evictAllConnections()
        ackMap.cancelAll()
    }

    fun evictAllConnections() {
        apiClient.evictAllConnections()
    }

    init {
        SentTimestampStore.add("cr1")
        wsClient.subscribe(this)
        SentTimestampStore.add("cr2")
        ackMap = AckMap(context)
    }

    private fun logSocketCommand(command: ReceiveSBCommand, commandString: String) {
        if (command is LoginSuccess) {
            Logger.logOnlyMostDetailedLevel(
                LogCategory.CONNECTION,
                LogLevel.DEBUG to "Socket receive: LOGI: {user=${command.user}, connectionConfig=${command.connectionConfig}, appInfo=${command.appInfo})",
                LogLevel.INTERNAL to "LOGI succeeded(command: ${command.payload})"
            )
        } else {
            Logger.logOnlyMostDetailedLevel(LogCategory.CONNECTION, LogLevel.DEBUG to "Socket receive: $commandString", LogLevel.DEV to "Socket command parsed to (command: ${command.javaClass.simpleName})")
        }
    }

    override fun onOpened(webSocketId: String) {}
    override fun onClosed(webSocketId: String, disconnectedByMe: Boolean, e: SendbirdException) {
        ackMap.socketDisconnected()
        evictAllConnections()
    }

    override fun onError(webSocketId: String, disconnectedByMe: Boolean, e: SendbirdException) {
        ackMap.socketDisconnected()
        evictAllConnections()
    }

    override fun onMessage(webSocketId: String, payload: String) {
        // Payloads that do not parse are dropped.
        val command = commandFactory.parseWebSocketEventCommand(payload) ?: return
        Logger.d("Recv: ${command.commandType.name}${command.payload}")
        logSocketCommand(command, payload)
        if (command is ErrorCommand) {
            terminateWithError(command)
        } else {
            dispatch(command)
        }
    }

    private fun terminateWithError(command: ErrorCommand) {
        // An error command without a request id cannot be matched to a pending request and is
        // ignored.
        val requestId = command.requestId ?: return
        ackMap.error(requestId, command.exception)
    }

    private fun dispatch(command: ReceiveSBCommand) {
        val ackHandled: Boolean = if (command.commandType.isAckRequired) {
            // A command counts as handled when AckMap settled a pending request or the request
            // queue recognises its payload id. Commands of types needing no ack are never counted
            // as handled.
            ackMap.ackReceived(command) || context.requestQueue.isApiRequestedRequestId(command.requestIdInPayload)
        } else {
            false
        }
        Logger.d("command: [${command.commandType}]: ackHandled=$ackHandled, ${context.requestQueue.isApiRequestedRequestId(command.requestIdInPayload)}")
        if (!ackHandled) {
            // Unhandled commands reach the dispatcher only while the session is active, except
            // login responses, which are always passed on.
            if (context.isActive || command is ChatLoginResponse) {
                eventDispatcher.dispatch(command)
            } else {
                Logger.d("Discard the command[${command.javaClass.simpleName}] because app is in background")
            }
        }
    }
}
