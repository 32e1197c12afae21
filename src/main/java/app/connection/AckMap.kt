/*
 * Tracks socket commands that are waiting for an acknowledgement, keyed by request id. Each
 * entry's ResponseHandler is completed when the entry leaves the map, which can happen through an
 * ack, its timeout, a cancel, an error, a bulk cancel or a socket disconnect. The single-id paths
 * remove the entry before calling the handler, so an id already taken by one path is a no-op for
 * the others. Each entry's timer is created when add builds it.
 */
package app.connection

import app.util.ApiResult
import app.util.ResponseTimer
import chat.main.ChatSession
import command.BaseCommand
import command.ReceiveSBCommand
import error.NoAckException
import error.SendbirdException
import logging.Logger
import java.util.concurrent.ConcurrentHashMap

internal class AckMap(private val context: ChatSession) {
    private val pendingRequests: MutableMap<String, PendingRequest> = ConcurrentHashMap()

    inner class PendingRequest(
        val requestId: String,
        val handler: ResponseHandler,
        val rawRequest: String,
        val cancelOnSocketDisconnection: Boolean
    ) {
        // The timer uses context.options.wsResponseTimeoutInMillis and, when it fires, hands this
        // request to onTimeout.
        private val timer: ResponseTimer =
            ResponseTimer("am-rh", context.options.wsResponseTimeoutInMillis) { onTimeout(this@PendingRequest, it) }.apply {
                once()
            }

        // Stops the timer, then delivers the result; onTimeout passes false because it already
        // runs from this timer's callback.
        fun cancelTimerAndOnResult(result: ApiResult<ReceiveSBCommand>, stopTimer: Boolean = true) {
            timer.stop(stopTimer)
            handler.onResult(result)
        }
    }

    private fun onTimeout(request: PendingRequest, tag: Any?) {
        Logger.dev(">> AckMap::onTimeout(${request.requestId})")
        val pendingRequest = pendingRequests.remove(request.requestId)
        pendingRequest?.cancelTimerAndOnResult(ApiResult.Failure(NoAckException("ack timeout[${request.rawRequest}]")), false)
    }

    private fun cancelById(requestId: String, exceptionMessage: (PendingRequest) -> String): Boolean {
        val request = pendingRequests.remove(requestId)
        request?.cancelTimerAndOnResult(ApiResult.Failure(NoAckException(exceptionMessage.invoke(request))))
        return request != null
    }

    fun ackReceived(command: ReceiveSBCommand): Boolean {
        Logger.dev(">> AckMap::ackReceived(${command.requestId})")
        // Falls back to the payload id only for ack-required types with a non-empty payload id.
        // Example: requestId null, requestIdInPayload "abc" and an ack-required type give the key
        // "abc", while a type needing no ack returns false without touching the map.
        val requestId = command.requestId ?: command.run {
            if (commandType.isAckRequired && requestIdInPayload.isNotEmpty()) {
                requestIdInPayload
            } else {
                return false
            }
        }

        val request = pendingRequests.remove(requestId) ?: return false

        // Reached when requestId was null, so the key came from the payload, or when it was empty;
        // the command is marked before the handler sees it.
        if (command.requestId.isNullOrEmpty()) {
            command.setMissingReqId()
        }

        request.cancelTimerAndOnResult(ApiResult.Success(command))
        return true
    }

    /**
     * Save PendingRequest for given requestId
     */
    fun add(command: BaseCommand, responseHandler: ResponseHandler) {
        Logger.dev(">> AckMap::add(${command.requestId})")
        // A second add with the same requestId replaces the earlier entry in the map.
        pendingRequests[command.requestId] = PendingRequest(command.requestId, responseHandler, command.payload, command.cancelOnSocketDisconnection)
    }

    fun cancel(requestId: String): Boolean {
        Logger.dev(">> AckMap::cancel($requestId)")
        return cancelById(requestId) {
            val requestJson = it.rawRequest
            "Single request[$requestJson] was interrupted before receiving ack from the server. Maybe the connection was closed."
        }
    }

    fun cancelAll() {
        Logger.dev(">> AckMap::cancelAll")
        // Snapshots the entries, then clears the map, then notifies, so each handler runs after
        // its entry has already left the map.
        val requests = pendingRequests.values.toMutableList()
        pendingRequests.clear()
        requests.forEach {
            val requestJson = it.rawRequest
            val message = "Request[$requestJson] was interrupted before receiving ack from the server. Maybe the connection was closed."
            it.cancelTimerAndOnResult(
                ApiResult.Failure(NoAckException(message))
            )
        }
    }

    fun error(requestId: String, e: SendbirdException) {
        Logger.dev(">> AckMap::error($requestId)")
        pendingRequests.remove(requestId)?.cancelTimerAndOnResult(ApiResult.Failure(e))
    }

    fun socketDisconnected() {
        Logger.dev(">> AckMap::socketDisconnected")
        val pvtRequests = pendingRequests.values.toMutableList()
        // Requests without cancelOnSocketDisconnection stay pending. Going through cancelById
        // skips any entry another path removed after the snapshot was taken.
        pvtRequests.filter {
            it.cancelOnSocketDisconnection
        }.map {
            it.requestId
        }.forEach { requestId ->
            cancelById(requestId) {
                val requestJson = it.rawRequest
                "Request[$requestJson] was interrupted before receiving ack from the server. Maybe the connection was closed."
            }
        }
    }
}
