// Stand-in for Android Video Trimmer (com.gowtham.library, not served): start() opens
// ActVideoTrimmer for the video; it returns the path of the "trimmed" copy. No codec is present,
// so the copy holds the whole video: the chosen span (min..max seconds) is passed along, not cut.
package com.gowtham.library.utils

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.gowtham.library.ui.ActVideoTrimmer

enum class TrimType { DEFAULT, FIXED_DURATION, MIN_DURATION, MIN_MAX_DURATION }

object TrimVideo {
    const val TRIM_VIDEO_URI = "trim_video_uri"
    const val TRIMMED_VIDEO_PATH = "trimmed_video_path"
    const val TRIM_TYPE = "trim_type"
    const val MIN_TO_MAX = "min_to_max"
    const val ACCURATE_CUT = "accurate_cut"

    class ActivityBuilder internal constructor(private val videoUri: String) {
        private var trimType = TrimType.DEFAULT
        private var minToMax = longArrayOf(0, 0)
        private var accurateCut = false

        fun setTrimType(trimType: TrimType) = apply { this.trimType = trimType }
        fun setMinToMax(min: Long, max: Long) = apply { minToMax = longArrayOf(min, max) }
        fun setAccurateCut(accurate: Boolean) = apply { accurateCut = accurate }

        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, ActVideoTrimmer::class.java)
                .putExtra(TRIM_VIDEO_URI, videoUri)
                .putExtra(TRIM_TYPE, trimType.name)
                .putExtra(MIN_TO_MAX, minToMax)
                .putExtra(ACCURATE_CUT, accurateCut))
        }
    }

    @JvmStatic
    fun activity(uri: String): ActivityBuilder = ActivityBuilder(uri)

    @JvmStatic
    fun getTrimmedVideoPath(intent: Intent): String? = intent.getStringExtra(TRIMMED_VIDEO_PATH)
}
