/*
 * Received broadcast-message command, tagged BRDM, built from a raw payload string.
 */
package command

import app.command.CommandType

internal class BroadcastMessageCommand(payload: String) : PayloadCommand(CommandType.BRDM, payload)
