/*
 * Sends swing-analysis requests to SwingAnalysisService: creating an analysis from a video upload,
 * listing, reading step progress and step results, saving, sharing and deleting. Create and share
 * build multipart form parts locally. List, save and share also pass a language code taken from
 * the device locale at call time. Progress and step lookups accept either a numeric index or a
 * hash string, with -1 as the signal to use the hash.
 */
package app.repository

import io.reactivex.Single
import com.melterio.quaberex.data.api.SwingAnalysisService
import com.melterio.quaberex.data.entity.CreateSwingAnalysisResponse
import com.melterio.quaberex.data.entity.DeleteSwingAnalysisResponse
import com.melterio.quaberex.data.entity.PostSwingAnalysisSaveRequest
import com.melterio.quaberex.data.entity.PostSwingAnalysisSaveResponse
import com.melterio.quaberex.data.entity.PostSwingAnalysisShareResponse
import com.melterio.quaberex.data.entity.SwingAnalysisListResponse
import com.melterio.quaberex.data.entity.SwingAnalysisStepProgressResponse
import com.melterio.quaberex.data.entity.SwingAnalysisStepResponse
import okhttp3.MultipartBody
import java.util.Locale

class SwingAnalysisRepository(private val swingAnalysisService: SwingAnalysisService) {

    fun createSwingAnalysisSingle(golfClubsType: String, direction: String, pose: String, videoMultiPart: MultipartBody.Part): Single<CreateSwingAnalysisResponse> {
        // The three text fields are added in a fixed order and the video part is appended last, so
        // the service receives four parts.
        val multiPartList = mutableListOf<MultipartBody.Part>()
        multiPartList.add(
            MultipartBody.Part.createFormData(
                "golfClubsType",
                golfClubsType
            )
        )
        multiPartList.add(
            MultipartBody.Part.createFormData(
                "direction",
                direction
            )
        )
        multiPartList.add(
            MultipartBody.Part.createFormData(
                "pose",
                pose
            )
        )
        multiPartList.add(videoMultiPart)
        return swingAnalysisService.createSwingAnalysisSingle(multiPartList)
    }

    fun getSwingAnalysisListSingle(idx: Int? = null): Single<SwingAnalysisListResponse> {
        return swingAnalysisService.getSwingAnalysisListSingle(
            nextIdx = idx,
            language = when (Locale.getDefault().language) {
                "ko" -> "ko"
                "en" -> "en"
                "ja" -> "ja"
                else -> "ko"
            }
        )
    }

    fun getSwingAnalysisStepProgressSingle(idx: Int, swingAnalysisHashIdx: String): Single<SwingAnalysisStepProgressResponse> {
        // An idx of -1 selects the hash-based call. Any other value uses the numeric idx and
        // ignores swingAnalysisHashIdx.
        return if (idx == -1)
            swingAnalysisService.getSwingAnalysisStepProgressSingle(swingAnalysisHashIdx)
        else
            swingAnalysisService.getSwingAnalysisStepProgressSingle(idx)
    }

    fun getSwingAnalysisStepSingle(idx: Int, swingAnalysisHashIdx: String, type: String): Single<SwingAnalysisStepResponse> {
        // Follows the same -1 rule as the progress lookup, with type passed along on either path.
        return if (idx == -1)
            swingAnalysisService.getSwingAnalysisStepSingle(swingAnalysisHashIdx, type)
        else
            swingAnalysisService.getSwingAnalysisStepSingle(idx, type)
    }

    fun saveSwingAnalysisSingle(idx: Int): Single<PostSwingAnalysisSaveResponse> {
        return swingAnalysisService.saveSwingAnalysisSingle(
            language = when (Locale.getDefault().language) {
                "ko" -> "ko"
                "en" -> "en"
                "ja" -> "ja"
                else -> "ko"
            },
            body = PostSwingAnalysisSaveRequest(idx)
        )
    }

    fun postShareSwingAnalysisSingle(idx: Int, phone: String, onelink: String): Single<PostSwingAnalysisShareResponse> {
        return swingAnalysisService.shareSwingAnalysisSingle(
            language = when (Locale.getDefault().language) {
                "ko" -> "ko"
                "en" -> "en"
                "ja" -> "ja"
                else -> "ko"
            },
            parts = mutableListOf<MultipartBody.Part>().apply {
                // The index is sent as text, since these form-data parts carry strings.
                add(MultipartBody.Part.createFormData("idx", idx.toString()))
                add(MultipartBody.Part.createFormData("phone", phone))
                add(MultipartBody.Part.createFormData("oneLink", onelink.replace("https://","")))
            }
        )
    }

    fun deleteSwingAnalysisSingle(idx: Int): Single<DeleteSwingAnalysisResponse> {
        return swingAnalysisService.deleteSwingAnalysisSingle(idx)
    }
}
