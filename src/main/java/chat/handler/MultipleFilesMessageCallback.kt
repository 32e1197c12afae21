package chat.handler

import com.sendbird.android.message.MultipleFilesMessage
import error.SendbirdException

/** Receives the multiple-files message sent, or the error. */
fun interface MultipleFilesMessageCallback {
    fun onResult(message: MultipleFilesMessage?, e: SendbirdException?)
}
