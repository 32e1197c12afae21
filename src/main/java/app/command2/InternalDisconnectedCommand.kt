/*
 * Command with an optional SendbirdException cause, null when none is given.
 */
package app.command2

import error.SendbirdException

data class InternalDisconnectedCommand(val cause: SendbirdException? = null) : Command()
