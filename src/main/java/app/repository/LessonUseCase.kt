/*
 * Gives lesson screens one entry point. Most methods forward their arguments to LessonService,
 * V2LessonService or PostService and return that call unchanged. The rest build request bodies
 * first: JPEG and MP4 multipart parts, numbered JSON slot objects, "start~end" schedule strings,
 * and a Gson-encoded custom lesson "info" part. The class keeps no mutable state beyond its
 * constructor dependencies. Work wrapped in fromCallable runs on whatever thread subscribes, since
 * nothing here sets a scheduler. The InstructorVideoData that uploadInstructorVideoSingle emits is
 * the kind of entry that patchInstructorVideoListSingle sends back as a fileId with its isNew
 * flag.
 */
package app.repository

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Single
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.melterio.quaberex.data.api.LessonService
import com.melterio.quaberex.data.api.PostService
import com.melterio.quaberex.data.api.V2LessonService
import com.melterio.quaberex.data.db.dao.LikeInstructorDao
import com.melterio.quaberex.data.db.dao.RecentInstructorDao
import com.melterio.quaberex.data.entity.CustomLessonInfo
import com.melterio.quaberex.data.entity.EditInstructorPrice
import com.melterio.quaberex.data.entity.FrequentlyUsedAddressResponse
import com.melterio.quaberex.data.entity.FrequentlyUsedPhrasesResponse
import com.melterio.quaberex.data.entity.Instructor
import com.melterio.quaberex.data.entity.InstructorImage
import com.melterio.quaberex.data.entity.InstructorVideoData
import com.melterio.quaberex.data.entity.LikeInstructor
import com.melterio.quaberex.data.entity.PatchInstructorAddressRequest
import com.melterio.quaberex.data.entity.PatchInstructorCareerRequest
import com.melterio.quaberex.data.entity.PatchInstructorCurriculumRequest
import com.melterio.quaberex.data.entity.PatchInstructorImageListRequest
import com.melterio.quaberex.data.entity.PatchInstructorInfoRequest
import com.melterio.quaberex.data.entity.PatchInstructorPriceRequest
import com.melterio.quaberex.data.entity.PatchInstructorScheduleRequest
import com.melterio.quaberex.data.entity.PatchInstructorSkillsRequest
import com.melterio.quaberex.data.entity.PatchInstructorVideoListRequest
import com.melterio.quaberex.data.entity.PatchInstructorVideoRequestData
import com.melterio.quaberex.data.entity.RecentInstructor
import com.melterio.quaberex.data.entity.UtilFileType
import com.melterio.quaberex.data.entity.UtilFileUploadResponse
import com.melterio.quaberex.data.entity.V2LessonInstructorResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

/**
 * Lessons and instructors: the instructor list and profile, the instructor's own profile editing
 * (v2), custom lesson requests ("lesson keeper"), instructor reviews, and the local copies of liked
 * and recently viewed instructors.
 */
class LessonUseCase(
    private val context: Context,
    private val lessonService: LessonService,
    private val v2LessonService: V2LessonService,
    private val postService: PostService,
    private val likeInstructorDao: LikeInstructorDao,
    private val recentInstructorDao: RecentInstructorDao,
) {
    /**
     * allProfile defaults to false and is forwarded as given, so callers that need the full
     * profile must pass true.
     */
    fun getInstructorByInstructorId(instructorId: Int, allProfile: Boolean = false) =
        lessonService.getInstructorByInstructorId(instructorId, allProfile)

    /**
     * Every filter defaults to null and is forwarded unchanged; only searchKeyword is renamed,
     * becoming the service's searchText argument.
     */
    fun getInstructorListV3Single(
        latitude: Double,
        longitude: Double,
        distance: Double,
        ordering: String? = null,
        category: String? = null,
        value: Int? = null,
        page: Int? = null,
        size: Int? = null,
        searchKeyword: String? = null,
        skills: String? = null,
        sex: String? = null,
    ) = lessonService.getInstructorListV3Single(
        latitude, longitude, distance, ordering, category, value, page, size, searchText = searchKeyword, skills = skills, sex = sex,
    )

    fun getInstructorListV3ByShopIdSingle(shopId: String) = lessonService.getInstructorListV3ByShopIdSingle(shopId)

    /**
     * Lists instructors by instructor id rather than by location or shop.
     */
    fun getInstructorListV3ByInstructorIdSingle(instructorId: Int) =
        lessonService.getInstructorListV3ByInstructorIdSingle(instructorId)

    fun getInstructorProfileDetailSingle(instructorId: Int) = lessonService.getInstructorProfileDetailSingle(instructorId)

    /**
     * Only the server is told; the local liked table changes only through deleteLikeInstructor and
     * insertLikeInstructor.
     */
    fun postInstructorLike(instructorId: Int) = lessonService.postInstructorLike(instructorId)

    fun postInstructorHit(instructorId: Int) = lessonService.postInstructorHit(instructorId)

    /**
     * A null lat or lng is passed through rather than replaced by a default position.
     */
    fun getLikeInstructorList(lat: Double? = null, lng: Double? = null) = lessonService.getLikeInstructorList(lat, lng)

    /**
     * Runs on the caller's thread, like the liked-shop writes of QuaberexRepository.
     */
    fun deleteLikeInstructor() = likeInstructorDao.deleteAllLikeInstructors()

    /**
     * Only each instructor's id is kept; instructors without one are skipped.
     */
    fun insertLikeInstructor(list: List<Instructor>) =
        likeInstructorDao.insertLikeInstructor(list.mapNotNull { it.id?.let { id -> LikeInstructor(instructorId = id) } })

    /**
     * Stores the fields RecentInstructor.toInstructor reads back; nothing is stored until the
     * Completable is subscribed.
     */
    fun insertRecentInstructorToLocal(instructor: Instructor): Completable = Completable.fromCallable {
        // Every subscription inserts again. Nested values are flattened into columns: the prices
        // fields, the first entry of instructorteam_set, and academyinfo_set. Each column is null
        // when its parent object or list is null or empty.
        recentInstructorDao.insertRecentInstructor(
            RecentInstructor(
                instructor_id = instructor.id,
                name = instructor.name,
                profile_thumbnail_middle = instructor.profile_thumbnail_middle,
                profile_image1 = instructor.profile_image1,
                sex = instructor.sex,
                new_inquiry_count = instructor.new_inquiry_count,
                avg_point = instructor.avg_point,
                payable = instructor.payable,
                total_inquiry_count = instructor.total_inquiry_count,
                prices_price = instructor.prices?.price,
                prices_once_time = instructor.prices?.once_time,
                prices_lesson_count = instructor.prices?.lesson_count,
                prices_discount_price = instructor.prices?.discount_price,
                likes_count = instructor.likes_count,
                instructorteam_set_team_badge_small = instructor.instructorteam_set?.firstOrNull()?.team_badge_small,
                academyinfo_set_academy_image_thumbnail = instructor.academyinfo_set?.academy_image_thumbnail,
                academyinfo_set_name = instructor.academyinfo_set?.name,
            )
        )
    }

    // Instructor videos

    fun getInstructorVideoListByLocationSingle(
        latitude: Double?,
        longitude: Double?,
        location: String? = null,
        offset: Int? = null,
        distance: Boolean? = null,
    ) = lessonService.getInstructorVideoListSingle(null, location, latitude, longitude, offset, distance)

    /**
     * Only instructorId is named, so the service's other parameters take their declared defaults.
     */
    fun getInstructorVideoListByInstructorIdSingle(instructorId: Int) =
        lessonService.getInstructorVideoListSingle(instructorId = instructorId)

    /**
     * The video id is a String here, while hitInstructorVideoSingle takes an Int.
     */
    fun getInstructorVideoByInstructorVideoIdSingle(videoId: String) = lessonService.getInstructorVideoSingle(videoId)

    fun hitInstructorVideoSingle(videoId: Int) = lessonService.hitInstructorVideoSingle(videoId)

    // Reviews

    fun getReviewEvaluationTagListSingle() = postService.getReviewEvaluationTagListSingle("instructor")

    /**
     * Review data comes from postService, keyed by the instructor's id.
     */
    fun getInstructorReviewInfoSingle(instructorId: Int) = postService.getReviewInfoByInstructorId(instructorId)

    /**
     * A null limit is forwarded as null.
     */
    fun getInstructorReviewSingle(instructorId: Int, limit: Int? = null) =
        postService.getInstructorReviewListSingle(instructorId, limit = limit)

    /**
     * Comments go through the general postComment call, which takes the review post's id.
     */
    fun postInstructorReviewComment(userId: String, content: String, postId: Int) =
        postService.postComment(userId, content, postId)

    fun deleteInstructorComment(commentId: Int) = postService.deleteComment(commentId)

    /**
     * Keyed by the inquiry id, not by the instructor.
     */
    fun getReviewPostHasAppointmentedSingle(inquiryId: Int) = postService.getReviewPostHasAppointmentedSingle(inquiryId)

    // The instructor's own profile (v2)

    /**
     * The service declares the reply nullable; a reply always carries a body here.
     */
    fun getInstructorSingle(): Single<V2LessonInstructorResponse> =
        v2LessonService.getInstructorSingle().cast(V2LessonInstructorResponse::class.java)

    /**
     * All five profile fields are required and go out together in one request.
     */
    fun patchInstructorInfoSingle(name: String, sex: String, age: String, category: String, instructorNumber: String) =
        v2LessonService.patchInstructorInfoSingle(PatchInstructorInfoRequest(name, sex, age, category, instructorNumber))

    /**
     * The main image travels apart from the rest of the image list.
     */
    fun patchInstructorImageListSingle(mainImage: InstructorImage, imageList: List<InstructorImage>) =
        v2LessonService.patchInstructorImageListSingle(PatchInstructorImageListRequest(mainImage, imageList))

    fun patchInstructorCareerSingle(career: String) =
        v2LessonService.patchInstructorCareerSingle(PatchInstructorCareerRequest(career))

    fun patchInstructorCurriculumSingle(curriculum: String) =
        v2LessonService.patchInstructorCurriculumSingle(PatchInstructorCurriculumRequest(curriculum))

    /**
     * This overload takes two address pairs, and the second pair may be null. It wraps them in
     * PatchInstructorAddressRequest.
     */
    fun patchInstructorCurriculumSingle(address: String, detailAddress: String, address2: String?, detailAddress2: String?) =
        v2LessonService.patchInstructorCurriculumSingle(PatchInstructorAddressRequest(address, detailAddress, address2, detailAddress2))

    /**
     * Each edited price is converted through toPatchInstructorPriceRequestData; an empty list
     * gives an empty prices list.
     */
    fun patchInstructorPriceSingle(isAcademyFeeIncluded: Boolean, priceDesc: String?, prices: List<EditInstructorPrice>) =
        v2LessonService.patchInstructorPriceSingle(
            PatchInstructorPriceRequest(isAcademyFeeIncluded, priceDesc, prices.map { it.toPatchInstructorPriceRequestData() })
        )

    /**
     * Each day goes out as "start~end", the form the instructor reply carries; a day missing
     * either end goes out as null.
     */
    fun patchInstructorScheduleSingle(
        weekDayStart: String?,
        weekDayEnd: String?,
        satStart: String?,
        satEnd: String?,
        sunStart: String?,
        sunEnd: String?,
    ) = v2LessonService.patchInstructorScheduleSingle(
        PatchInstructorScheduleRequest(
            scheduleOf(weekDayStart, weekDayEnd),
            scheduleOf(satStart, satEnd),
            scheduleOf(sunStart, sunEnd),
        )
    )

    /**
     * For example, ("09:00", "18:00") gives "09:00~18:00", while ("09:00", null) gives null.
     * Neither value is checked or trimmed.
     */
    private fun scheduleOf(start: String?, end: String?) = if (start != null && end != null) "$start~$end" else null

    /**
     * Skills travel as one comma-separated string, the form the instructor reply carries.
     */
    fun patchInstructorSkillsSingle(skills: String) =
        v2LessonService.patchInstructorSkillsSingle(PatchInstructorSkillsRequest(skills))

    /**
     * Reads the instructor's own videos from the v2 service, the same list
     * patchInstructorVideoListSingle writes.
     */
    fun getInstructorVideoListSingle() = v2LessonService.getInstructorVideoListSingle()

    /**
     * The add entry of the editing list is not a video and is not sent.
     */
    fun patchInstructorVideoListSingle(videoList: List<InstructorVideoData>) =
        v2LessonService.patchInstructorVideoListSingle(
            PatchInstructorVideoListRequest(videoList.filterNot { it.isAdd }.map { PatchInstructorVideoRequestData(it.fileId, it.isNew) })
        )

    /**
     * Uploads the cropped image as a JPEG.
     */
    fun uploadInstructorImageSingle(bitmap: Bitmap): Single<UtilFileUploadResponse> =
        Single.fromCallable {
            // The bitmap is compressed only when the Single is subscribed. Only file1 and file3
            // are named, so file2 takes its declared default.
            MultipartBody.Part.createFormData("file", "image.jpg", jpegOf(bitmap).toRequestBody("image/jpeg".toMediaTypeOrNull()))
        }.flatMap { v2LessonService.uploadFileSingle(file1 = it, file3 = typePart(UtilFileType.INSTRUCTOR_IMAGE)) }

    /**
     * Uploads the video with a thumbnail of its first frame (when one can be read) and gives the
     * new entry of the editing list, marked new.
     */
    fun uploadInstructorVideoSingle(uri: Uri): Single<InstructorVideoData> =
        Single.fromCallable {
            // The whole video is read into memory as one byte array. If openInputStream returns
            // null, the !! throws and the Single fails.
            val bytes = context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            MultipartBody.Part.createFormData("file", "video.mp4", bytes.toRequestBody("video/mp4".toMediaTypeOrNull()))
        }.flatMap { videoPart ->
            val thumbnailPart = videoThumbnailOf(uri)?.let {
                // This runs inside flatMap, so the thumbnail is read only after the video bytes
                // are ready. A null frame gives a null part.
                MultipartBody.Part.createFormData("thumbnail", "thumbnail.jpg", jpegOf(it).toRequestBody("image/jpeg".toMediaTypeOrNull()))
            }
            // The arguments are positional: the video part, the thumbnail part (possibly null),
            // then the type part.
            v2LessonService.uploadFileSingle(videoPart, thumbnailPart, typePart(UtilFileType.INSTRUCTOR_VIDEO_LESSON))
        }.map { InstructorVideoData(fileId = it.data!!.id, url = it.data.url, videoThumbnail = it.data.url, isNew = true) }

    /**
     * The form value is the enum constant's name, for example "INSTRUCTOR_IMAGE".
     */
    private fun typePart(type: UtilFileType) = MultipartBody.Part.createFormData("type", type.name)

    /**
     * Compresses at quality 90 out of 100 into an in-memory buffer, then returns its bytes.
     */
    private fun jpegOf(bitmap: Bitmap) =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /**
     * Gives null instead of failing the upload when the video cannot be read.
     */
    private fun videoThumbnailOf(uri: Uri): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            // May itself give null when no frame can be decoded.
            retriever.frameAtTime
        } catch (e: RuntimeException) {
            // Only RuntimeException is caught, which covers the IllegalArgumentException that
            // setDataSource throws for an unusable uri.
            null
        } finally {
            // The retriever is released on both the success path and the failure path, after the
            // frame has been taken.
            retriever.release()
        }
    }

    // Frequently used phrases and addresses of the instructor's inquiry chat

    fun getFrequentlyUsedPhrasesSingle(instructorId: Int) = lessonService.getFrequentlyUsedPhrasesSingle(instructorId)

    /**
     * Writes all five slots in order; slots past the list are emptied.
     */
    fun postFrequentlyUsedPhrasesSingle(instructorId: Int, phrases: List<String>): Single<FrequentlyUsedPhrasesResponse> =
        lessonService.postFrequentlyUsedPhrasesSingle(instructorId, slotsOf("common_use_text", 5, phrases))

    /**
     * Reads the slots that postFrequentlyUsedAddressListSingle writes.
     */
    fun getFrequentlyUsedAddressListSingle(instructorId: Int) = lessonService.getFrequentlyUsedAddressListSingle(instructorId)

    /**
     * Writes all three slots in order; slots past the list are emptied.
     */
    fun postFrequentlyUsedAddressListSingle(instructorId: Int, addressList: List<String>): Single<FrequentlyUsedAddressResponse> =
        lessonService.postFrequentlyUsedAddressListSingle(instructorId, slotsOf("common_use_addr", 3, addressList))

    /**
     * For example, with key "common_use_addr", count 3 and values ["Home"], the result is
     * {"common_use_addr1":"Home","common_use_addr2":"","common_use_addr3":""}. Values beyond count
     * are dropped.
     */
    private fun slotsOf(key: String, count: Int, values: List<String>) = JsonObject().apply {
        for (i in 0 until count) addProperty("$key${i + 1}", values.getOrNull(i) ?: "")
    }

    // Custom lesson requests

    val latestCustomLessonSingle get() = lessonService.getLatestCustomLessonSingle()

    /**
     * type defaults to "U", open is forwarded as isOpened, and offset is required for paging.
     */
    fun getCustomLessonListSingle(
        latitude: Double? = null,
        longitude: Double? = null,
        type: String = "U",
        offset: Int,
        open: Boolean? = null,
    ) = lessonService.getCustomLessonListSingle(latitude, longitude, type, offset = offset, isOpened = open)

    /**
     * Paged by offset, as getCustomLessonListSingle is.
     */
    fun getMyCustomLessonListSingle(offset: Int) = lessonService.getMyCustomLessonListSingle(offset)

    fun getProposedCustomLessonListSigle(offset: Int) = lessonService.getProposedCustomLessonListSigle(offset)

    fun getCustomLessonByIdSingle(customLessonId: Int) = lessonService.getCustomLessonByIdSingle(customLessonId)

    fun getCustomLessonByInquiryIdSingle(inquiryId: Int) = lessonService.getCustomLessonByInquiryIdSingle(inquiryId)

    /**
     * The instructors who viewed the lesson are paged by offset; proposed instructors below are
     * fetched without an offset.
     */
    fun getViewInstructorListSingle(customLessonId: Int, offset: Int) =
        lessonService.getViewInstructorListSingle(customLessonId, offset)

    fun getProposedInstructorListSingle(customLessonId: Int) = lessonService.getProposedInstructorListSingle(customLessonId)

    /**
     * Records one proposal, pairing the lesson with the instructor.
     */
    fun createCustomLessonProposalByInstructorSingle(customLessonId: Int, instructorId: Int) =
        lessonService.createCustomLessonProposalByInstructorSingle(customLessonId, instructorId)

    fun deleteCustomLessonSingle(customLessonId: Int) = lessonService.deleteCustomLessonSingle(customLessonId)

    /**
     * The lesson details travel as one JSON "info" part (CustomLessonInfo), with the save option
     * and the media parts beside it.
     */
    fun createCustomLessonSingle(
        name: String,
        title: String,
        time: String,
        weekDay: String,
        ageRange: String,
        score: String,
        address1: String,
        latitude1: Double,
        longitude1: Double,
        content: String? = null,
        address2: String? = null,
        latitude2: Double? = null,
        longitude2: Double? = null,
        isSaved: Boolean,
        mediaParts: List<MultipartBody.Part>? = null,
    ) = lessonService.createCustomLessonSingle(
        customLessonParts(
            CustomLessonInfo(name, time, weekDay, ageRange, score, title, content, address1, latitude1, longitude1, address2, latitude2, longitude2),
            isSaved,
            mediaParts,
        )
    )

    /**
     * Like createCustomLessonSingle; video is the remote video kept when no new one is uploaded.
     */
    fun patchCustomLessonSingle(
        customLessonId: Int,
        name: String,
        title: String,
        time: String,
        weekDay: String,
        ageRange: String,
        score: String,
        content: String,
        isSaved: Boolean,
        video: String,
        videoFileList: List<MultipartBody.Part>?,
    ) = lessonService.patchCustomLessonSingle(
        customLessonId,
        customLessonParts(CustomLessonInfo(name, time, weekDay, ageRange, score, title, content), isSaved, videoFileList)
            .also { it += MultipartBody.Part.createFormData("original_video", video) },
    )

    /**
     * This overload sends only the opened flag, with no multipart body.
     */
    fun patchCustomLessonSingle(customLessonId: Int, isOpened: Boolean) =
        lessonService.patchCustomLessonSingle(customLessonId, isOpened)

    /**
     * The parts are ordered info, then is_saved, then any media. A null mediaParts adds nothing.
     * The list is mutable so patchCustomLessonSingle can append original_video after the media
     * parts.
     */
    private fun customLessonParts(info: CustomLessonInfo, isSaved: Boolean, mediaParts: List<MultipartBody.Part>?) =
        mutableListOf(
            MultipartBody.Part.createFormData("info", Gson().toJson(info)),
            MultipartBody.Part.createFormData("is_saved", isSaved.toString()),
        ).also { parts -> mediaParts?.let { parts += it } }
}
