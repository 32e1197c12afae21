package chat.handler

import com.sendbird.android.message.UploadableFileInfo
import error.SendbirdException

/** Hears of each file of a multiple-files message uploaded (or failed), by its index. */
fun interface FileUploadListener {
    fun onFileUploaded(requestId: String, index: Int, uploadableFileInfo: UploadableFileInfo?, e: SendbirdException?)
}
