package app.channel

import handler.FileMessageCallback
import error.InvalidArgumentException

/**
 * Rejects a multiple-file send with a null message and an InvalidArgumentException about
 * file-count bounds.
 */
internal object FileCountErrorCallback : (FileMessageCallback) -> Unit {
    override fun invoke(it: FileMessageCallback) {
        it.onResult(
            null,
            InvalidArgumentException("The number of params.uploadableFileInfoList must be greater than or equal to 2 and must be less than or equal to SendbirdChat.multipleFilesMessageFileCountLimit.")
        )
    }
}
