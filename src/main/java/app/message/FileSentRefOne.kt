package app.message

import app.util.Either

/**
 * Adapts a two-argument callback to the handler, passing both arguments through unchanged.
 */
internal class FileSentRefOne(
    private val receiver: MessageSender.FileMessageSentHandler,
) : Function2<Either<*>, Boolean, Unit> {
    override fun invoke(second: Either<*>, third: Boolean) {
        receiver.onFileMessageSent(second, third)
    }
}
