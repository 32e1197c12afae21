/*
 * Wraps a LoginSuccess response; only code in this module can construct it.
 */
package app.command2

import command.ChatLoginResponse

class LogiEventCommand internal constructor(internal val logiEvent: ChatLoginResponse.LoginSuccess) : Command()
