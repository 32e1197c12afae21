package app.http.internal

import app.changelog.ChannelChangeLogSource
import app.command.ApiRequest
import app.command.Command
import app.command.RequestIdRequest
import app.command2.LogiEventCommand
import app.command2.LogoutCommand
import app.connection.ResponseHandler
import app.connection.WebSocketEventHandler
import app.util.ApiResult
import app.util.ExecutorFactory
import chat.main.ChatSession
import com.google.gson.JsonObject
import command.BaseCommand
import command.ReceiveSBCommand
import error.ConnectionRequiredException
import error.SendbirdException
import logging.LogCategory
import logging.Logger
import java.util.Collections
import java.util.concurrent.Future

/**
 * Sends the SDK's requests: HTTP requests run on a worker pool with the session key of
 * [sessionManager]; socket commands go through [connectionController], their acks coming back to
 * the handler. Each HTTP result reaches its handler and the returned future.
 */
internal class RequestQueue(
    private val context: ChatSession,
    private val connectionController: WebSocketEventHandler,
    private val sessionManager: SessionManager,
) : ChannelChangeLogSource {
    private val apiExecutor = ExecutorFactory.newCachedThreadPool("rq-api")
    private val requestedIds: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    private var reconnectionFunction: (() -> Unit)? = null

    fun setReconnectionFunction(function: () -> Unit) {
        reconnectionFunction = function
    }

    fun send(request: ApiRequest, handler: ((ApiResult<JsonObject>) -> Unit)? = null): Future<ApiResult<JsonObject>> {
        val requestId = (request as? RequestIdRequest)?.requestId
        if (requestId != null) requestedIds.add(requestId)
        return apiExecutor.submit<ApiResult<JsonObject>> {
            val result: ApiResult<JsonObject> = try {
                ApiResult.Success(connectionController.send(request, sessionManager.sessionKey))
            } catch (e: SendbirdException) {
                Logger.dt(LogCategory.API, "request failed: ${request.url}, $e")
                if (e is ConnectionRequiredException) reconnectionFunction?.invoke()
                ApiResult.Failure(e)
            } finally {
                if (requestId != null) requestedIds.remove(requestId)
            }
            try {
                handler?.invoke(result)
            } catch (e: Exception) {
                Logger.w(e)
            }
            result
        }
    }

    /** The same for a [ResponseHandler] (a plain interface, so a lambda always takes the form above). */
    fun send(request: ApiRequest, handler: ResponseHandler?): Future<ApiResult<JsonObject>> =
        send(request) { result: ApiResult<JsonObject> -> handler?.onResult(result) }

    /** Sends a socket command; [handler] gets the ack (or the error) when the command needs one. */
    @Suppress("UNCHECKED_CAST")
    fun send(suppressLog: Boolean, request: BaseCommand, handler: ((ApiResult<ReceiveSBCommand>) -> Unit)? = null) {
        send(suppressLog, request, handler?.let { fn -> object : ResponseHandler { override fun onResult(response: ApiResult<*>) = fn(response as ApiResult<ReceiveSBCommand>) } })
    }

    fun send(suppressLog: Boolean, request: BaseCommand, handler: ResponseHandler?) {
        if (!suppressLog) Logger.dev("send command: ${request.commandType}")
        connectionController.send(request, handler)
    }

    fun cancelRequest(requestId: String): Boolean = connectionController.cancelRequest(requestId)

    /** Whether a command's request id belongs to an HTTP request still in flight. */
    fun isApiRequestedRequestId(requestId: String?): Boolean = requestId != null && requestedIds.contains(requestId)

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        if (command is LogoutCommand) requestedIds.clear()
        if (command is LogiEventCommand) Logger.dev("request queue: connected")
        completionHandler()
    }
}
