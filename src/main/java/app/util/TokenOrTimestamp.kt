package app.util

/**
 * One of two values: a [Left] (e.g. a page token or a handler) or a [Right] (e.g. a timestamp).
 */
sealed class TokenOrTimestamp<out L, out R> {
    data class Left<out L>(val value: L) : TokenOrTimestamp<L, Nothing>()
    data class Right<out R>(val value: R) : TokenOrTimestamp<Nothing, R>()

    val left: L? get() = (this as? Left<L>)?.value
    val right: R? get() = (this as? Right<R>)?.value

    companion object {
        /** A page token. */
        fun Token(token: String?): TokenOrTimestamp<String?, Nothing> = Left(token)

        /** A timestamp in milliseconds. */
        fun Timestamp(ts: Long): TokenOrTimestamp<Nothing, Long> = Right(ts)
    }
}
