package app.command2

import command.LoginResponse2

/**
 * Carries the same login payload as LogiEventCommand but is a separate type; identity equality.
 */
class LogiEventNotifyCommand internal constructor(internal val logiEvent: LoginResponse2.LoginSuccess) : Command()
