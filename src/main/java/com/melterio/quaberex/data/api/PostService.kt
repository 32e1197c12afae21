package com.melterio.quaberex.data.api

import io.reactivex.Completable
import io.reactivex.Single
import com.melterio.quaberex.data.entity.BlogListResponse
import com.melterio.quaberex.data.entity.CommentResponse
import com.melterio.quaberex.data.entity.DeleteCommentResponse
import com.melterio.quaberex.data.entity.HasAppointmentedResponse
import com.melterio.quaberex.data.entity.HasBookResponse
import com.melterio.quaberex.data.entity.ListPhotoReviewResponse
import com.melterio.quaberex.data.entity.PostResponse
import com.melterio.quaberex.data.entity.ReportCommentResponse
import com.melterio.quaberex.data.entity.Review
import com.melterio.quaberex.data.entity.ReviewEvaluationTag
import com.melterio.quaberex.data.entity.ReviewInfo
import com.melterio.quaberex.data.entity.ReviewResponse
import com.melterio.quaberex.data.entity.UserScoreResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PostService {

    /**
     * 根據紀錄 id 取得評價
     * @param postId 紀錄 id
     * @param userId 使用者代名詞，平台取決本身提供
     */
    @GET("post/{postId}")
    fun getPost(@Path("postId") postId: Int, @Query("userid") userId: String): Single<Review>

    /**
     * 取得教練評價列表
     * @param instructorId 教練 id
     * @param category 分類 - L：課程、R：球場
     * @param limit 數量
     */
    @GET("post/")
    fun getInstructorReviewListSingle(
            @Query("instructorid") instructorId: Int,
            @Query("category") category: String = "L",
            @Query("limit") limit: Int? = null
    ): Single<ReviewResponse>

    /**
     * 根據商家 id 取得評價列表
     * @param shopId 商家 id
     * @param userId 使用者代名詞，平台取決本身提供
     */
    @GET("post/")
    fun getPostList(@Query("shopid") shopId: String? = null,
                    @Query("userid") userId: String? = null,
                    @Query("category") category: String? = "R",
                    @Query("limit") limit: Int? = null,
                    @Query("offset") offset: Int? = null,
                    @Query("author") author: String? = null
    ): Single<ReviewResponse>

    /**
     * 取得評價列表
     * @param category 分類 - L：課程、R：球場
     * @param offset 偏移量
     * @param limit 數量
     * @param author 作者的 id
     */
    @GET("post/")
    fun getPostList(@Query("limit") limit: Int? = null,
                    @Query("offset") offset: Int? = null,
                    @Query("author") author: String? = null,
                    @Query("category") category: String? = "R",
                    @Query("sub_category") subCategory: String? = null
    ): Single<ReviewResponse>


    /**
     * Unlike the post/ endpoints, this one requires a shop id and sends it as shop_id, not shopid.
     * limit and offset page through the list and are left out of the query when null.
     */
    @GET("social-review/")
    fun getBlogList(
            @Query("shop_id") shopId: String,
            @Query("limit") limit: Int? = null,
            @Query("offset") offset: Int? = null
    ): Single<BlogListResponse>


    /**
     * 撰寫評論
     * @param userId 平台使用者 id
     * @param instructorId 教練類別為 L, R 可不帶值
     * @param inquiryId id
     * @param content 評論內容
     * @param point 評分 5 分制
     * @param category 分類 - L：課程、R：球場
     * @param shopId 商家 id
     * @param reviewEvaluationTag 評論標籤
     * @param bookId 紀錄 id
     * @param withoutBooking 若評論非從預約成功後評論流程快捷進入評論編輯，將 withoutBooking 設為 true
     */
    @FormUrlEncoded
    @POST("post/")
    fun postPost(
            @Field("userid") userId: String? = null,
            @Field("instructorid") instructorId: Int? = null,
            @Field("inquiryid") inquiryId: Int? = null,
            @Field("content") content: String,
            @Field("point") point: Int?,
            @Field("category") category: String,
            @Field("shopid") shopId: String? = null,
            @Field("review_evaluation_tag") reviewEvaluationTag: List<Int>? = null,
            @Field("bookid") bookId: String? = null,
            @Field("without_booking") withoutBooking: Boolean? = false
    ): Single<PostResponse>

    /**
     * 編輯評論
     * @param postId 評論 id
     * @param userId 平台使用者 id
     * @param content 評論內容
     * @param point 評分 5 分制
     * @param category 分類 - L：課程、R：球場
     * @param reviewEvaluationTag 評論標籤
     */
    @FormUrlEncoded
    @PUT("post/{postId}/")
    fun putPost(
            @Path("postId") postId: Int,
            @Field("userid") userId: String,
            @Field("content") content: String,
            @Field("point") point: Int?,
            @Field("category") category: String,
            @Field("review_evaluation_tag") reviewEvaluationTag: List<Int>? = null
    ): Single<PostResponse>


    @HTTP(method = "DELETE", path = "post/{postId}/", hasBody = true)
    fun deletePost(
            @Path("postId") postId: Int,
            @Body body: Map<String, String>
    ): Single<PostResponse>


    /**
     * 檢舉評論
     * @param postId 評論 id
     * @param userId 平台使用者 id
     * @param r1 是否符合浮文或廣告
     * @param r2 是否符合冒用他人帳號
     * @param detail 檢舉細節
     */
    @FormUrlEncoded
    @POST("post/{postId}/report/")
    fun reportShop(
            @Path("postId") postId: Int,
            @Field("userid") userId: String,
            @Field("r1") r1: Boolean,
            @Field("r2") r2: Boolean,
            @Field("detail") detail: String
    ): Single<PostResponse>


    /**
     * The user id here is the member being reported and goes into the path, not into a form field.
     * The form carries the same r1, r2 and detail fields as reportShop, but the reply is read as
     * ReportCommentResponse.
     */
    @FormUrlEncoded
    @POST("member/{userId}/report/")
    fun reportMember(
            @Path("userId") userId: String,
            @Field("r1") r1: Boolean,
            @Field("r2") r2: Boolean,
            @Field("detail") detail: String
    ): Single<ReportCommentResponse>

    /**
     * 評論按讚
     * @param postId 評論 id
     * @param userId 平台使用者 id
     */
    @FormUrlEncoded
    @POST("post/{postId}/like/")
    fun postLike(
            @Path("postId") postId: Int,
            @Field("userid") userId: String
    ): Single<PostResponse>


    /**
     * 評論貼文
     * @param postId 評論 id
     * @param userId 平台使用者 id
     * @param content 評論內容
     * @param commentId 評論的留言 id
     * @param mentionId 提及文章的使用者 id
     */
    @FormUrlEncoded
    @POST("comment/")
    fun postComment(
            @Field("userid") userId: String,
            @Field("content") content: String,
            @Field("postid") postId: Int,
            @Field("commentid") commentId: Int? = null,
            @Field("mentionid") mentionId: String? = null
    ): Single<CommentResponse>


    /**
     * 刪除評論留言
     * @param commentId 留言 id
     */
    @DELETE("comment/{commentId}/")
    fun deleteComment(@Path("commentId") commentId: Int): Single<DeleteCommentResponse>


    /**
     * 取得管理評論評分
     */
    @GET("review-evaluation-tag/")
    fun getReviewEvaluationTagListSingle(@Query("type") type: String? = null)
            : Single<List<ReviewEvaluationTag>>

    /**
     * 取得會員的評分資訊
     * @param userId 平台使用者 id
     */
    @GET("post/score_info/")
    fun getUserScore(@Query("userid") userId: String): Single<UserScoreResponse>


    /**
     * 根據商家 id 取得評論總資訊
     * @param shopId 商家 id
     */
    @GET("post/review_info/")
    fun getReviewInfoByShopId(@Query("shopid") shopId: String): Single<ReviewInfo>


    /**
     * 根據教練 id 取得評論總資訊
     * @param instructorId 教練 id
     */
    @GET("post/review_info/")
    fun getReviewInfoByInstructorId(@Query("instructorid") instructorId: Int): Single<ReviewInfo>

    /**
     * 查詢會員是否可以撰寫評論
     * @param userId 平台使用者 id
     * @param shopId 商家 id
     */
    @GET("post/has_booked/")
    fun getReviewPostHasBooked(@Query("userid") userId: String, @Query("shopid") shopId: String): Single<HasBookResponse>

    /**
     * 上傳評論圖片
     * @param idx 評論 id
     * @param file 圖片
     * @param video 影片
     */
    @Multipart
    @POST("post/{idx}/upload_image/")
    fun postPostImage(@Path("idx") idx: Int, @Part file: MultipartBody.Part? = null, @Part video: MultipartBody.Part? = null): Single<PostResponse>


    /**
     * 刪除評論圖片或影片
     * @param postId 評論 id
     * @param body 圖片影片資料
     */
    @HTTP(method = "DELETE", path = "post/{postId}/delete_image/", hasBody = true)
    fun deletePostImage(@Path("postId") postId: Int, @Body body: Map<String,Int>): Completable


    /**
     * Every filter is optional, so a call with no arguments sends no query string. offset and
     * limit page through the images.
     */
    @GET("post/review_image/")
    fun listPhotoReviewSingle(
            @Query("shopid") shopId: String? = null,
            @Query("image_classification") imageClassification: String? = null,
            @Query("offset") offset: Int? = null,
            @Query("limit") limit: Int? = null
    ): Single<ListPhotoReviewResponse>



    /**
     * 是否可以從預約成功的 page 直接進入評論編輯流程
     */
    @GET("post/has_appointmented/")
    fun getReviewPostHasAppointmentedSingle(@Query("inquiry_id") inquiry_id: Int): Single<HasAppointmentedResponse>


}
