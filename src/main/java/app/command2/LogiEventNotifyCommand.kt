/*
 * Same payload as LogiEventCommand but a separate type, so handlers tell them apart.
 */
package app.command2

import command.ChatLoginResponse

class LogiEventNotifyCommand internal constructor(internal val logiEvent: ChatLoginResponse.LoginSuccess) : Command()
