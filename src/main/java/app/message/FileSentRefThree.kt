package app.message

import app.util.Either

/**
 * Adapts a two-argument callback to the handler, passing both arguments through unchanged.
 */
internal class FileSentRefThree(
    private val receiver: MessageSender.FileMessageSentHandler,
) : Function2<Either<*>, Boolean, Unit> {
    override fun invoke(first: Either<*>, second: Boolean) {
        receiver.onFileMessageSent(first, second)
    }
}
