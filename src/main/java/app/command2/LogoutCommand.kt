/*
 * Command carrying a LogoutReason; as a data class, equality compares that reason.
 */
package app.command2

import app.connection2.LogoutReason

data class LogoutCommand(val reason: LogoutReason) : Command()
