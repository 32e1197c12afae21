/*
 * Wraps the score and file HTTP services so callers get RxJava Singles for creating, listing,
 * deleting and uploading golf score data. Most methods forward their arguments unchanged or wrap
 * them in a request entity. The exceptions are getScoreListSingle, which picks between two list
 * endpoints, and postFileSingle, which turns a content Uri into a multipart JPEG upload. The
 * Context is used only by postFileSingle, to reach the content resolver.
 */
package app.repository

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import io.reactivex.Single
import com.google.gson.JsonObject
import com.melterio.quaberex.data.api.FileService
import com.melterio.quaberex.data.api.ScoreService
import com.melterio.quaberex.data.entity.CreateScoreImageResponse
import com.melterio.quaberex.data.entity.CreateScoreRequest
import com.melterio.quaberex.data.entity.CreateScoreResponse
import com.melterio.quaberex.data.entity.DeleteScoreImageRequest
import com.melterio.quaberex.data.entity.DeleteScoreImageResponse
import com.melterio.quaberex.data.entity.DeleteScoreResponse
import com.melterio.quaberex.data.entity.FailedRoundIdxListResponse
import com.melterio.quaberex.data.entity.GetScoreResponse
import com.melterio.quaberex.data.entity.GetScoreStatisticResponse
import com.melterio.quaberex.data.entity.ListScoreResponse
import com.melterio.quaberex.data.entity.PayloadSmartScoreCardRequest
import com.melterio.quaberex.data.entity.PayloadSmartScoreDataRequest
import com.melterio.quaberex.data.entity.PayloadSmartScoreDetailRequest
import com.melterio.quaberex.data.entity.PostImageFileReadyRequest
import com.melterio.quaberex.data.entity.SSCard
import com.melterio.quaberex.data.entity.SSDetailResponse
import com.melterio.quaberex.data.entity.ScoreUnregisteredResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

class ScoreRepository(
    private val context: Context,
    private val scoreService: ScoreService,
    private val fileService: FileService,
) {
    fun createScoreImageSingle(
        scoreId: Int,
        image: MultipartBody.Part,
    ): Single<CreateScoreImageResponse> = scoreService.createScoreImageSingle(scoreId, image)

    /**
     * Every argument defaults to null, and several are renamed on the way into the request: id
     * becomes scoreIdx, source becomes scoreType, date becomes roundingDate and shopName becomes
     * place.
     */
    fun createScoreSingle(
        id: Int? = null,
        source: String? = null,
        date: String? = null,
        bookId: String? = null,
        shopId: String? = null,
        shopName: String? = null,
        score: Int? = null,
        memo: String? = null,
        machine: String? = null,
    ): Single<CreateScoreResponse> {
        val createScoreRequest = CreateScoreRequest(
            scoreIdx = id,
            scoreType = source,
            roundingDate = date,
            bookId = bookId,
            shopId = shopId,
            place = shopName,
            score = score,
            memo = memo,
            machine = machine
        )
        return scoreService.createScoreSingle(createScoreRequest)
    }

    fun createScoreVideoSingle(
        scoreId: Int,
        video: MultipartBody.Part,
    ): Single<CreateScoreImageResponse> = scoreService.createScoreVideoSingle(scoreId, video)

    fun deleteScoreImageSingle(
        scoreId: Int,
        imageList: List<Int>,
    ): Single<DeleteScoreImageResponse> {
        // The image ids travel in the request body, while the score id is passed to the service
        // separately.
        val body = DeleteScoreImageRequest(imageList)
        return scoreService.deleteScoreImageSingle(scoreId, body)
    }

    fun deleteScoreSingle(
        scoreId: Int,
    ): Single<DeleteScoreResponse> = scoreService.deleteScoreSingle(scoreId)

    fun getScoreDetailSingle(scoreId: Int): Single<GetScoreResponse> =
        scoreService.getScoreDetailSingle(scoreId)

    /**
     * The date-range endpoint is used only when both dates are non-null and non-empty, and it is
     * not passed limit. In every other case the plain cursor/limit listing is used. For example,
     * startDate "" with any endDate falls through to listScoreSingle, and so does a valid
     * startDate with a null endDate.
     */
    fun getScoreListSingle(
        startDate: String?,
        endDate: String?,
        cursor: String? = null,
        limit: String? = null,
    ): Single<ListScoreResponse> = startDate?.takeIf { it.isNotEmpty() }?.let { start ->
        endDate?.takeIf { it.isNotEmpty() }?.let { end -> scoreService.listScoreByDateSingle(start, end, cursor) }
            ?: scoreService.listScoreSingle(cursor, limit)
    } ?: scoreService.listScoreSingle(cursor, limit)

    fun getScoreStatisticSingle(): Single<GetScoreStatisticResponse> =
        scoreService.getScoreStatisticSingle()

    fun getSmartScoreFailedRoundIdxListSingle(): Single<FailedRoundIdxListResponse> =
        scoreService.getSmartScoreFailedRoundIdxListSingle()

    fun getUnregisteredScoreSingle(): Single<ScoreUnregisteredResponse> =
        scoreService.getUnregisteredScoreSingle()

    fun postFileSingle(
        fileUri: Uri,
        fileSetId: String,
    ): Single<JsonObject> {
        // If the resolver returns no cursor, the also block is skipped and the method falls
        // through to the empty-object result below.
        context.contentResolver.query(fileUri, null, null, null)?.also {
            // The finally block closes the cursor before any upload is built, including when
            // reading the column throws.
            val path = try {
                val dataColumnIdx = it.getColumnIndex(MediaStore.Images.Media.DATA)
                // Only the first row is read. A missing DATA column (index -1), an empty cursor or
                // a null value all give a null path, which returns an empty JsonObject without any
                // network call.
                if (it.moveToNext() && dataColumnIdx >= 0) it.getString(dataColumnIdx) else null
            } finally {
                it.close()
            } ?: return Single.just(JsonObject())

            val imageFile = File(path)
            val imageName = imageFile.name

            // The part is always labelled image/jpeg, whatever the actual file type is.
            val mediaTypeImage = "image/jpeg".toMediaType()
            val files = imageFile.let {
                MultipartBody.Part.createFormData(
                    "files",
                    imageName,
                    it.asRequestBody(mediaTypeImage)
                )
            }

            Log.d("FILE_PATH_DEBUG", imageFile.name)

            // Besides the file part, two plain-text parts are sent: the fixed category string and
            // the caller's file set id.
            return fileService.postImageFile(
                "SCORE_FIELD_CARD_BULK".toRequestBody("text/plain".toMediaType()),
                fileSetId.toRequestBody("text/plain".toMediaType()),
                files
            )
        }
        // Callers get an empty JsonObject rather than an error when the Uri cannot be resolved, so
        // they cannot tell a skipped upload from a server reply by the stream type alone.
        return Single.just(JsonObject())
    }

    /**
     * This uses the same category string as postFileSingle, but here the file set id is an Int
     * inside a JSON request rather than a text part.
     */
    fun postImageFileReadySingle(fileSetId: Int): Single<JsonObject> =
        fileService.postImageFileReadySingle(PostImageFileReadyRequest("SCORE_FIELD_CARD_BULK", fileSetId))

    /**
     * The card data is wrapped in its payload request, while roundIdx is passed to the service
     * beside it.
     */
    fun uploadSmartScoreCardSingle(roundIdx: String, data: SSCard): Single<JsonObject> =
        scoreService.uploadSmartScoreCardSingle(
            roundIdx,
            PayloadSmartScoreCardRequest(data)
        )

    fun uploadSmartScoreDataSingle(data: PayloadSmartScoreDataRequest): Single<JsonObject> =
        scoreService.uploadSmartScoreDataSingle(data)

    fun uploadSmartScoreDetailSingle(roundIdx: String, data: SSDetailResponse): Single<JsonObject> =
        scoreService.uploadSmartScoreDetailSingle(
            roundIdx,
            PayloadSmartScoreDetailRequest(data)
        )
}
