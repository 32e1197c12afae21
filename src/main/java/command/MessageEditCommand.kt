/*
 * Received message-edit command, built on ReceivedUpdateMessageCommand with the AEDI type.
 */
package command

import app.command.CommandType

internal class MessageEditCommand(payload: String) : ReceivedUpdateMessageCommand(CommandType.AEDI, payload)
