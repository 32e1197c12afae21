/*
 * Received admin-message command, tagged ADMM, built from a raw payload string.
 */
package command

import app.command.CommandType

internal class AdminMessageCommand(payload: String) : PayloadCommand(CommandType.ADMM, payload)
