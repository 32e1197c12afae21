/*
 * Command carrying a user id and a nullable auth token, compared by both.
 */
package app.command2

data class ConnectingCommand(
    val userId: String,
    val authToken: String?
) : Command()
