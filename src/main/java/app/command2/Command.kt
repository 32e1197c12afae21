/*
 * Sealed root of the commands below, so a when over Command can be exhaustive.
 */
package app.command2

import app.command.ConnectionCommand

sealed class Command: ConnectionCommand
