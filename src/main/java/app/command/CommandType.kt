package app.command

/**
 * The four-letter commands of the chat web socket. The ones the client sends and then waits on
 * (the server answers with the same request id) require an ack.
 */
enum class CommandType(private val ackRequired: Boolean = false) {
    LOGI,
    MESG(true),
    FILE(true),
    BRDM,
    ADMM,
    MEDI(true),
    FEDI(true),
    AEDI,
    DELM,
    MRCT,
    MTHD,
    READ(true),
    DLVR,
    ENTR(true),
    EXIT(true),
    MCNT,
    SYEV,
    USEV,
    EXPR,
    TPST,
    TPEN,
    MACK,
    UNRD,
    VOTE(true),
    PEDI,
    PING,
    PONG,
    EROR;

    val isAckRequired: Boolean get() = ackRequired

    @JvmName("ackRequired")
    fun isAckRequired(): Boolean = ackRequired
}
