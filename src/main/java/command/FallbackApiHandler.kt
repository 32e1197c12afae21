package command

/** Sends a command's content through the REST API when the socket can't deliver it; returns the reply. */
internal fun interface FallbackApiHandler {
    fun send(): ReceiveSBCommand
}
