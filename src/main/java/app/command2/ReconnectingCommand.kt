/*
 * Command whose only state is the lazyCallNotAllowed flag, compared by value.
 */
package app.command2

data class ReconnectingCommand(
    val lazyCallNotAllowed: Boolean
) : Command()
