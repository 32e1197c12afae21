package command

import app.command.Command
import com.google.gson.JsonObject

/**
 * Wraps a received command payload that carries an `unread_cnt` entry.
 */
internal class ReceiveUnreadCountCommand(val json: JsonObject) : Command {
    /**
     * Prints the whole wrapped object exactly as passed in.
     */
    override fun toString(): String = "ReceiveUnreadCountCommand(json=$json)"
}
