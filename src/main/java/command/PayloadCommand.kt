package command

import app.command.CommandType

/**
 * A received command whose payload is a new message (MESG, FILE, BRDM, ADMM): the message model
 * is built from its json.
 */
internal abstract class PayloadCommand(
    commandType: CommandType,
    payload: String,
    fromFallbackApi: Boolean = false
) : ReceiveSBCommand(commandType, payload, fromFallbackApi)

/** MESG: a user message received on the socket, or the reply to a sent one (also through the fallback API). */
internal class MessageCommand(payload: String, fromFallbackApi: Boolean = false) :
    PayloadCommand(CommandType.MESG, payload, fromFallbackApi)

/** FILE: a file message received on the socket, or the reply to a sent one. */
internal class FileCommand(payload: String, fromFallbackApi: Boolean = false) :
    PayloadCommand(CommandType.FILE, payload, fromFallbackApi)

/** MEDI: a user message was edited; parsed like the other update-message commands. */
internal class MediaCommand(payload: String) : ReceivedUpdateMessageCommand(CommandType.MEDI, payload)
