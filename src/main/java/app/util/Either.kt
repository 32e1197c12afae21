package app.util

/**
 * Holds either a [Left] or a [Right] value, never both.
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    val left: L? get() = (this as? Left<L>)?.value
    val right: R? get() = (this as? Right<R>)?.value
}
