/*
 * Defines the shared shape of an outgoing command: a subclass supplies a JSON body, and encode
 * joins the command type name, that body with req_id added, and a trailing newline into one line
 * of text. The request id and the session-key flag are fixed at construction from the command
 * type.
 */
package command

import app.command.Command
import app.command.CommandType
import app.util.ThreadUtils
import app.util.toJson
import com.google.gson.JsonObject

internal abstract class BaseCommand(
    val commandType: CommandType,
    requestId: String? = null
) : Command {
    open val cancelOnSocketDisconnection = false
    open val fallbackApiHandler: FallbackApiHandler? = null
    /**
     * Every command type except LOGI requires a session key.
     */
    val isSessionKeyRequired: Boolean = commandType != CommandType.LOGI
    /**
     * A given request id wins; otherwise one is generated only when the type needs an ack or is
     * EROR, and every other type gets "", which hasRequestId reports as false.
     */
    val requestId: String = requestId ?: if (commandType.isAckRequired() || commandType == CommandType.EROR) {
        ThreadUtils.generateRequestId()
    } else {
        ""
    }

    fun encode(): String {
        return commandType.name + payload + "\n"
    }

    abstract fun getBody(): JsonObject

    /**
     * getBody is called again on each read of payload, and req_id is added to that fresh result.
     */
    val payload: String
        get() = getBody()
            .apply { addProperty("req_id", requestId) }
            .toJson()

    fun hasRequestId(): Boolean = requestId.isNotEmpty()

    override fun toString(): String {
        return "SendSBCommand(" +
                "commandType=$commandType, " +
                "body=${getBody()}, " +
                "cancelOnSocketDisconnection=$cancelOnSocketDisconnection, " +
                "isSessionKeyRequired=$isSessionKeyRequired, " +
                "requestId='$requestId', " +
                "payload='$payload')"
    }
}
