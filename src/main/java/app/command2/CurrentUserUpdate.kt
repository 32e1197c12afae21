/*
 * Pairs an updated User with its JsonObject; it implements ConnectionCommand directly, so a when
 * over Command does not cover it.
 */
package app.command2

import app.command.ConnectionCommand
import app.member2.User
import com.google.gson.JsonObject

class CurrentUserUpdate internal constructor(
    internal val updatedCurrentUser: User,
    internal val obj: JsonObject
) : ConnectionCommand
