/*
 * A singleton block that gives a FileMessageHandler a null result and an InvalidArgumentException
 * saying the file list must hold between 2 and a configured limit of files.
 */
package app.channel

import chat.handler.FileMessageHandler
import error.InvalidArgumentException

internal object FileCountErrorCallback : (FileMessageHandler) -> Unit {
    override fun invoke(it: FileMessageHandler) {
        it.onResult(
            null,
            InvalidArgumentException("The number of params.uploadableFileInfoList must be greater than or equal to 2 and must be less than or equal to SendbirdChat.multipleFilesMessageFileCountLimit.")
        )
    }
}
