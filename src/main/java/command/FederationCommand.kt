/*
 * Treats a FEDI payload as a received update-message command.
 */
package command

import app.command.CommandType

internal class FederationCommand(payload: String) : ReceivedUpdateMessageCommand(CommandType.FEDI, payload)
