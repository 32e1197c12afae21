package command

import app.command.CommandType
import error.SendbirdException

/** EROR: the server refused a request; the body's code and message make the exception. */
internal class ErrorCommand(payload: String) : ReceiveSBCommand(CommandType.EROR, payload) {
    val exception: SendbirdException
        get() = SendbirdException(
            json.get("message")?.takeIf { it.isJsonPrimitive }?.asString,
            json.get("code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
        )
}
