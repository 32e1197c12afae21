/*
 * A singleton block that gives a FileMessageHandler a null result and a ChatException, code
 * 800260, about the total file size limit.
 */
package app.channel

import chat.handler.FileMessageHandler
import error.ChatException

internal object FileSizeErrorCallback : (FileMessageHandler) -> Unit {
    override fun invoke(it: FileMessageHandler) {
        it.onResult(
            null,
            ChatException(
                "The size of all files must be less than or equal to `SendbirdChat.appInfo?.uploadSizeLimit`.",
                800260
            )
        )
    }
}
