/*
 * Each call builds a new RequestQueue from the given session, WebSocketEventHandler and
 * SessionManager, passed as they are.
 */
package pe

import app.connection.WebSocketEventHandler
import app.http.internal.RequestQueue
import app.http.internal.SessionManager
import chat.main.ChatSession

/** Builds the request queue of a chat instance. */
internal class RequestQueueProvider {
    fun provide(context: ChatSession, connectionController: WebSocketEventHandler, sessionManager: SessionManager): RequestQueue =
        RequestQueue(context, connectionController, sessionManager)
}
