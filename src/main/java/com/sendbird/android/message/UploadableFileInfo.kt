package com.sendbird.android.message

import app.util.TokenOrTimestamp
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import java.io.File

/**
 * One file of a file message: a URL already uploaded or a local file still to upload, with its name,
 * type and thumbnail sizes. Once the file is uploaded, [uploadableFileUrlInfo] holds where it went.
 */
class UploadableFileInfo @JvmOverloads constructor(
    var file: File? = null,
    var fileUrl: String? = null,
    var fileName: String? = null,
    var fileType: String? = null,
    var fileSize: Int? = null,
    var thumbnailSizes: List<ThumbnailSize>? = null
) {
    var uploadableFileUrlInfo: UploadableFileUrlInfo? = null

    /** The URL when one is set, else the file. */
    val value: Any? get() = fileUrl ?: file

    /** Left: the URL of a file already uploaded; Right: the local file to upload. */
    val fileUrlOrFile: TokenOrTimestamp<String, File>?
        get() = fileUrl?.let { TokenOrTimestamp.Left(it) } ?: file?.let { TokenOrTimestamp.Right(it) }
}
