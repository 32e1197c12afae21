package app.command2

import command.LoginResponse2

/**
 * Not a data class, so two instances are equal only by identity.
 */
class LogiEventCommand internal constructor(internal val logiEvent: LoginResponse2.LoginSuccess) : Command()
