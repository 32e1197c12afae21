// Stand-in for Android Video Trimmer (com.gowtham.library, not served): the trimming screen. It
// copies the given video into the app's cache and returns the copy's path (RESULT_OK), or
// RESULT_CANCELED when the video cannot be read. No codec: the whole video is copied, not cut.
package com.gowtham.library.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.content.Intent
import com.gowtham.library.utils.TrimVideo
import java.io.File

class ActVideoTrimmer : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getStringExtra(TrimVideo.TRIM_VIDEO_URI)?.let(Uri::parse)
        val copy = source?.let { uri ->
            runCatching {
                val out = File(cacheDir, "trimmed_${System.currentTimeMillis()}.mp4")
                val input = if (uri.scheme == null || uri.scheme == "file") File(uri.path!!).inputStream()
                else contentResolver.openInputStream(uri)!!
                input.use { i -> out.outputStream().use { o -> i.copyTo(o) } }
                out
            }.getOrNull()
        }
        if (copy != null) setResult(RESULT_OK, Intent().putExtra(TrimVideo.TRIMMED_VIDEO_PATH, copy.absolutePath))
        else setResult(RESULT_CANCELED)
        finish()
    }
}
