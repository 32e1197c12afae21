/*
 * Turns connection-related commands, received as change-log events, into calls on a
 * ConnectionListener. onEvent passes only app.command2 commands to the dispatcher. It then always
 * runs the completion handler, so callers get the callback even for commands that are ignored.
 */
package app.net

import app.command.Command
import app.command2.ConnectingCommand
import app.command2.InternalDisconnectedCommand
import app.command2.LogiEventCommand
import app.command2.LogiEventNotifyCommand
import app.command2.LogoutCommand
import app.command2.ReconnectingCommand
import app.command2.SocketClosedCommand
import app.changelog.ChannelChangeLogSource
import logging.Logger

internal class ConnectionEventHandler(
    private val connectionHandler: ConnectionListener
) : ChannelChangeLogSource {

    private fun handleConnectionCommand(command: app.command2.Command) {
        Logger.dev("handleConnectionCommand. command: $command")

        when (command) {
            is LogiEventCommand -> {
                // A login event reports connected with false and then logged in, while
                // LogiEventNotifyCommand below reports connected with true and no login.
                connectionHandler.onSocketConnected(false)
                connectionHandler.onLoggedIn()
            }

            is LogoutCommand -> {
                // Disconnection is signalled before logout, the reverse of the login order.
                connectionHandler.onSocketDisconnected()
                connectionHandler.onLoggedOut()
            }

            is LogiEventNotifyCommand -> {
                connectionHandler.onSocketConnected(true)
            }

            is InternalDisconnectedCommand, is SocketClosedCommand -> {
                connectionHandler.onSocketDisconnected()
            }

            is ConnectingCommand, is ReconnectingCommand -> {
                connectionHandler.onSocketConnectStarted()
            }

            else -> {}
        }
    }

    override fun onEvent(command: Command, completionHandler: () -> Unit) {
        Logger.dev("onEvent(command: $command)")

        if (command is app.command2.Command) {
            handleConnectionCommand(command)
        }

        completionHandler()
    }
}
