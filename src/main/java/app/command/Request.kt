package app.command

/** Something sent to the server; says whether the server answers it with an ack. */
internal interface Request {
    val isAckRequired: Boolean
}
