/*
 * Receives a VOTE payload and adds no members beyond ReceiveSBCommand.
 */
package command

import app.command.CommandType

class VoteEvent(payload: String) : ReceiveSBCommand(CommandType.VOTE, payload)
