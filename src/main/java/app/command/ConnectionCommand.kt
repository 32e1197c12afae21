package app.command

/** A command the SDK raises itself about the connection or the current user (never sent on the socket). */
interface ConnectionCommand : Command
