package chat.handler

import com.sendbird.android.message.MultipleFilesMessage
import error.SendbirdException

/** Receives the message a multiple-files send produced, or the error. */
fun interface MessageSendHandler {
    fun onResult(message: MultipleFilesMessage?, e: SendbirdException?)
}
