package app.command

import command.ReceiveSBCommand

/** Turns a socket payload into the command it carries; null when it carries none the SDK knows. */
internal interface CommandParser {
    fun parseWebSocketEventCommand(payload: String): ReceiveSBCommand?
}
