/*
 * Declares the Retrofit endpoints for content posts and their comments, each returning an RxJava
 * Single with one parsed body or an error. Posts are read by tag, by idx or slug, by keyword or as
 * a list; comments are listed, posted, deleted and reported, and one call reads a new-talk
 * notification.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.ContentsCommentListResponse
import com.melterio.quaberex.data.entity.ContentsCommentReportRequest
import com.melterio.quaberex.data.entity.ContentsCommentReportResponse
import com.melterio.quaberex.data.entity.ContentsCommentRequest
import com.melterio.quaberex.data.entity.ContentsCommentResponse
import com.melterio.quaberex.data.entity.ContentsPostResponse
import com.melterio.quaberex.data.entity.ContentsPostsListByKeyWordResponse
import com.melterio.quaberex.data.entity.ContentsPostsListResponse
import com.melterio.quaberex.data.entity.SelteTecNotification
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentService {

    @GET("contents/posts/position/{tag}")
    fun getContentPostListByTagSingle(@Path("tag") tag : String) : Single<ContentsPostsListResponse>

    /**
     * Both keys are optional and each is omitted from the query when null, so a caller passes
     * whichever of idx or slug it has.
     */
    @GET("contents/posts/detail")
    fun getContentPostByIdxOrSlugSingle(@Query("idx") idx : Int ?= null, @Query("slug") slug : String ?= null) : Single<ContentsPostResponse>

    @GET("contents/posts/search")
    fun getContentPostListByKeyWordSingle(@Query("keyword") keyword : String) : Single<ContentsPostsListByKeyWordResponse>

    @GET("contents/posts")
    fun getContentPostListSingle(@Query("idx") idx : Int ?= null, @Query("limit") limit : Int ?= null) : Single<ContentsPostsListResponse>

    @GET("contents/comments/all")
    fun getContentCommentListSingle(@Query("postIdx") postIdx : Int ?= null) : Single<ContentsCommentListResponse>

    /**
     * The comment idx goes in the query string, not the path.
     */
    @DELETE("contents/comments")
    fun deleteContentCommentSingle(@Query("idx") idx : Int) : Single<ContentsCommentResponse>

    @GET("contents/talk/my/new")
    fun getSelteTecNotificationSingle () : Single<SelteTecNotification>

    @POST("contents/comments")
    fun postContentCommentSingle (@Body request : ContentsCommentRequest) : Single<ContentsCommentResponse>

    /**
     * Reporting sends the comment idx in the query and the report details as the body.
     */
    @POST("contents/comments/report")
    fun postContentCommentReportSingle (@Query("idx") idx : Int, @Body request : ContentsCommentReportRequest) : Single<ContentsCommentReportResponse>

}
