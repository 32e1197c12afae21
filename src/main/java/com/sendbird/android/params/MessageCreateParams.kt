package com.sendbird.android.params

import com.sendbird.android.message.FileMessage
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.message.UploadableFileInfo
import com.sendbird.android.message.UserMessage
import java.io.File

/** What a user message is sent with. */
class UserMessageCreateParams @JvmOverloads constructor(var message: String = "") : BaseMessageCreateParams() {
    var translationTargetLanguages: List<String>? = null
    var mentionedMessageTemplate: String? = null
    var pollId: Long? = null

    /** The params to send [original]'s content again. */
    constructor(original: UserMessage) : this(original.message) {
        data = original.data
        customType = original.customType
        mentionType = original.mentionType
        mentionedUserIds = original.mentionedUserIds.toList()
        metaArrays = original.metaArrays
        parentMessageId = original.parentMessageId
        replyToChannel = original.isReplyToChannel
        translationTargetLanguages = original.translationTargetLanguages.toList()
    }

    fun copy(): UserMessageCreateParams = UserMessageCreateParams(message).also {
        it.copyBaseFrom(this)
        it.translationTargetLanguages = translationTargetLanguages?.toList()
        it.mentionedMessageTemplate = mentionedMessageTemplate
        it.pollId = pollId
    }
}

/** What a file message is sent with: a local file or the URL of one already uploaded. */
class FileMessageCreateParams @JvmOverloads constructor(var file: File? = null) : BaseMessageCreateParams() {
    var fileUrl: String? = null
    var fileName: String? = null
    var mimeType: String? = null
    var fileSize: Int? = null
    var thumbnailSizes: List<ThumbnailSize>? = null
    private var uploadableFileInfo: UploadableFileInfo? = null

    /** The params to send [original]'s file again, from [file] when it is given, else from its URL. */
    constructor(original: FileMessage, file: File?) : this(file) {
        if (file == null) fileUrl = original.getPlainUrl()
        fileName = original.getName()
        mimeType = original.getType()
        fileSize = original.getSize()
        data = original.data
        customType = original.customType
        mentionType = original.mentionType
        mentionedUserIds = original.mentionedUserIds.toList()
        metaArrays = original.metaArrays
        parentMessageId = original.parentMessageId
        replyToChannel = original.isReplyToChannel
    }

    /** The file to upload or the URL to send; null when neither is set. */
    fun getOrCreateUploadableFileInfo(): UploadableFileInfo? {
        if (file == null && fileUrl.isNullOrEmpty()) return null
        return uploadableFileInfo ?: UploadableFileInfo(file, fileUrl, fileName, mimeType, fileSize, thumbnailSizes).also { uploadableFileInfo = it }
    }

    fun copy(): FileMessageCreateParams = FileMessageCreateParams(file).also {
        it.copyBaseFrom(this)
        it.fileUrl = fileUrl
        it.fileName = fileName
        it.mimeType = mimeType
        it.fileSize = fileSize
        it.thumbnailSizes = thumbnailSizes?.toList()
    }
}

/** What a message of several files is sent with. */
class MultipleFilesMessageCreateParams(val uploadableFileInfoList: List<UploadableFileInfo>) : BaseMessageCreateParams()

/** The fields of a user message that an update changes; null keeps the old value. */
class UserMessageUpdateParams @JvmOverloads constructor(var message: String? = null) : BaseMessageUpdateParams() {
    var mentionedMessageTemplate: String? = null

    fun copy(): UserMessageUpdateParams = UserMessageUpdateParams(message).also {
        it.copyBaseFrom(this)
        it.mentionedMessageTemplate = mentionedMessageTemplate
    }
}

/** The fields of a file message that an update changes; null keeps the old value. */
class FileMessageUpdateParams : BaseMessageUpdateParams() {
    fun copy(): FileMessageUpdateParams = FileMessageUpdateParams().also { it.copyBaseFrom(this) }
}
