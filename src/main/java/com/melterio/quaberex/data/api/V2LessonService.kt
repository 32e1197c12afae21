/*
 * Retrofit endpoints for the instructor's lesson profile: one read of the instructor, a multipart
 * file upload, and PATCH calls that each replace one section of the profile from a request body.
 * Each returns an RxJava Single, so a request runs only when subscribed and yields one response or
 * an error. Most section updates share one response type, while the video list update returns the
 * same type as the video list read.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.GetInstructorVideoListResponse
import com.melterio.quaberex.data.entity.PatchInstructorAddressRequest
import com.melterio.quaberex.data.entity.PatchInstructorCareerRequest
import com.melterio.quaberex.data.entity.PatchInstructorCurriculumRequest
import com.melterio.quaberex.data.entity.PatchInstructorImageListRequest
import com.melterio.quaberex.data.entity.PatchInstructorInfoRequest
import com.melterio.quaberex.data.entity.PatchInstructorInfoResponse
import com.melterio.quaberex.data.entity.PatchInstructorPriceRequest
import com.melterio.quaberex.data.entity.PatchInstructorScheduleRequest
import com.melterio.quaberex.data.entity.PatchInstructorSkillsRequest
import com.melterio.quaberex.data.entity.PatchInstructorVideoListRequest
import com.melterio.quaberex.data.entity.UtilFileUploadResponse
import com.melterio.quaberex.data.entity.V2LessonInstructorResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part

interface V2LessonService {
    @GET("v2/lesson/instructor/")
    fun getInstructorSingle(): Single<V2LessonInstructorResponse?>

    /**
     * Retrofit skips a null part, so one to three files can be sent; file3 is the only one that
     * must be given.
     */
    @Multipart
    @POST("v2/lesson/util/upload/file")
    fun uploadFileSingle(
        @Part file1: MultipartBody.Part? = null,
        @Part file2: MultipartBody.Part? = null,
        @Part file3: MultipartBody.Part,
    ): Single<UtilFileUploadResponse>

    @PATCH("v2/lesson/instructorinfo/video")
    fun patchInstructorVideoListSingle(@Body body: PatchInstructorVideoListRequest): Single<GetInstructorVideoListResponse>

    /**
     * Reads the same path that the PATCH above writes, and parses the reply into the same response
     * type.
     */
    @GET("v2/lesson/instructorinfo/video")
    fun getInstructorVideoListSingle(): Single<GetInstructorVideoListResponse>

    @PATCH("v2/lesson/instructorinfo/info")
    fun patchInstructorInfoSingle(@Body body: PatchInstructorInfoRequest): Single<PatchInstructorInfoResponse>

    @PATCH("v2/lesson/instructorinfo/photo")
    fun patchInstructorImageListSingle(@Body body: PatchInstructorImageListRequest): Single<PatchInstructorInfoResponse>

    @PATCH("v2/lesson/instructorinfo/career")
    fun patchInstructorCareerSingle(@Body body: PatchInstructorCareerRequest): Single<PatchInstructorInfoResponse>

    /**
     * This overload sends an address body to the address path; Kotlin chooses it over the
     * curriculum call below by the type of the body passed.
     */
    @PATCH("v2/lesson/instructorinfo/address")
    fun patchInstructorCurriculumSingle(@Body body: PatchInstructorAddressRequest): Single<PatchInstructorInfoResponse>

    @PATCH("v2/lesson/instructorinfo/curriculum")
    fun patchInstructorCurriculumSingle(@Body body: PatchInstructorCurriculumRequest): Single<PatchInstructorInfoResponse>

    @PATCH("v2/lesson/instructorinfo/price")
    fun patchInstructorPriceSingle(@Body body: PatchInstructorPriceRequest): Single<PatchInstructorInfoResponse>

    @PATCH("v2/lesson/instructorinfo/schedule")
    fun patchInstructorScheduleSingle(@Body body: PatchInstructorScheduleRequest): Single<PatchInstructorInfoResponse>

    @PATCH("v2/lesson/instructorinfo/skills")
    fun patchInstructorSkillsSingle(@Body body: PatchInstructorSkillsRequest): Single<PatchInstructorInfoResponse>
}
