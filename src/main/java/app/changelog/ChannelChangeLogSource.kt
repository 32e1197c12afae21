package app.changelog

import app.command.Command

/** Receives every command the event dispatcher hands out; completionHandler runs once it is handled. */
internal fun interface ChannelChangeLogSource {
    fun onEvent(command: Command, completionHandler: () -> Unit)
}
