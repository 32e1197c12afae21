package command

import app.command.CommandType
import chat.main.ChatSession

/** SYEV: the server asks the client to sync; carries the session it arrived on. */
internal class SyncEvent(val context: ChatSession, payload: String) : ReceiveSBCommand(CommandType.SYEV, payload)
