/*
 * Declares the Retrofit endpoints for swing analysis: paging the list, uploading a new analysis as
 * multipart, saving, deleting, and reading an analysis's step progress and step results. Each call
 * returns an RxJava Single that emits one parsed response or an error, and no request is sent
 * until it is subscribed. The share endpoints reuse the progress and step method names with a
 * String path value, so the argument type alone decides whether the plain or the share path is
 * called.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.CreateSwingAnalysisResponse
import com.melterio.quaberex.data.entity.DeleteSwingAnalysisResponse
import com.melterio.quaberex.data.entity.PostSwingAnalysisSaveRequest
import com.melterio.quaberex.data.entity.PostSwingAnalysisSaveResponse
import com.melterio.quaberex.data.entity.PostSwingAnalysisShareResponse
import com.melterio.quaberex.data.entity.SwingAnalysisListResponse
import com.melterio.quaberex.data.entity.SwingAnalysisStepProgressResponse
import com.melterio.quaberex.data.entity.SwingAnalysisStepResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface SwingAnalysisService {
    /**
     * Retrofit leaves a null nextIdx out of the query string, which is how the first page is
     * requested.
     */
    @GET("score/v2/swing/analysis")
    fun getSwingAnalysisListSingle(
        @Query("nextIdx") nextIdx: Int? = null,
        @Header("Accept-Language") language: String,
    ): Single<SwingAnalysisListResponse>

    /**
     * Unnamed parts must be prebuilt MultipartBody.Part values, each carrying its own form name
     * and body.
     */
    @Multipart
    @POST("score/swing/analysis")
    fun createSwingAnalysisSingle(
        @Part parts: List<MultipartBody.Part>,
    ): Single<CreateSwingAnalysisResponse>

    @POST("score/swing/analysis/save")
    fun saveSwingAnalysisSingle(
        @Header("Accept-Language") language: String,
        @Body body: PostSwingAnalysisSaveRequest,
    ): Single<PostSwingAnalysisSaveResponse>

    @DELETE("score/swing/analysis/{swingAnalysisIdx}")
    fun deleteSwingAnalysisSingle(
        @Path("swingAnalysisIdx") swingAnalysisIdx: Int,
    ): Single<DeleteSwingAnalysisResponse>

    @GET("score/swing/analysis/{swingAnalysisIdx}/step/progress")
    fun getSwingAnalysisStepProgressSingle(
        @Path("swingAnalysisIdx") swingAnalysisIdx: Int,
    ): Single<SwingAnalysisStepProgressResponse>

    @GET("score/swing/analysis/{swingAnalysisIdx}/step")
    fun getSwingAnalysisStepSingle(
        @Path("swingAnalysisIdx") swingAnalysisIdx: Int,
        @Query("type") type: String,
    ): Single<SwingAnalysisStepResponse>

    // SHARE
    @GET("score/swing/analysis/{swingAnalysisIdx}/step/progress/share")
    fun getSwingAnalysisStepProgressSingle(
        @Path("swingAnalysisIdx") swingAnalysisIdx: String,
    ): Single<SwingAnalysisStepProgressResponse>

    /**
     * Passing an Int index picks the non-share overload above instead of this one, so callers must
     * pass a String to reach the share path.
     */
    @GET("score/swing/analysis/{swingAnalysisIdx}/step/share")
    fun getSwingAnalysisStepSingle(
        @Path("swingAnalysisIdx") swingAnalysisIdx: String,
        @Query("type") type: String,
    ): Single<SwingAnalysisStepResponse>

    @Multipart
    @POST("score/swing/analysis/share/")
    fun shareSwingAnalysisSingle(
        @Header("Accept-Language") language: String,
        @Part parts: List<MultipartBody.Part>
    ): Single<PostSwingAnalysisShareResponse>
}
