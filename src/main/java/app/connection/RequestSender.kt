package app.connection

import app.command.ApiRequest
import com.google.gson.JsonObject
import error.SendbirdException

/** Sends the SDK's HTTP requests to the API host. */
internal interface RequestSender {
    var baseUrl: String

    @Throws(SendbirdException::class)
    fun send(request: ApiRequest, sessionKey: String?): JsonObject

    fun cancelRequest(requestId: String): Boolean

    fun cancelAllRequests()

    fun evictAllConnections()
}
