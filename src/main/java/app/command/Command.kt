package app.command

/**
 * What the event dispatcher hands to its subscribers: the commands received on the socket and the
 * SDK's own connection commands.
 */
interface Command
