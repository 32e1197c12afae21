/*
 * Declares the score endpoints as a Retrofit interface; Retrofit builds the implementation, and
 * each call returns an RxJava Single that performs the request when subscribed and emits one
 * parsed response or an error. A score is created from a JSON body, and its image and video
 * uploads and source deletes then address that score through its scoreIdx path value. The three
 * smart-score uploads are numbered steps: step 1 posts data with no round in the path, while steps
 * 2 and 3 target one round by roundSeqNo, and all three return raw JsonObject values instead of
 * typed entities. Deleting a score source uses @HTTP with hasBody, because Retrofit's @DELETE does
 * not accept a request body.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.google.gson.JsonObject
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
import com.melterio.quaberex.data.entity.ScoreUnregisteredResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Holds no state. Both score list calls parse into the same ListScoreResponse, whether paged by
 * nextPageKey or bounded by dates. Retrofit leaves a null optional query argument out of the URL,
 * so passing nothing sends no filter for that parameter.
 */
interface ScoreService {

    /**
     * 上傳記分
     * @param body 記分資訊
     */
    @POST("score/")
    fun createScoreSingle(
        @Body body: CreateScoreRequest
    ): Single<CreateScoreResponse>

    /**
     * 上傳記分圖片
     * @param scoreIdx 記分 id
     * @param file 記分圖片
     */
    @Multipart
    @POST("score/{scoreIdx}/source/image/")
    fun createScoreImageSingle(
        @Path("scoreIdx") scoreIdx: Int,
        @Part file: MultipartBody.Part
    ): Single<CreateScoreImageResponse>

    /**
     * 上傳記分錄影
     * @param scoreIdx 記分 id
     * @param file 記分錄影
     */
    @Multipart
    @POST("score/{scoreIdx}/source/video/")
    fun createScoreVideoSingle(
        @Path("scoreIdx") scoreIdx: Int,
        @Part file: MultipartBody.Part,
    ): Single<CreateScoreImageResponse>

    /**
     * 新智慧記分 step 1
     * @param body 洞資訊
     */
    @POST("v2/scores/smart-score/scores")
    fun uploadSmartScoreDataSingle(
        @Body body: PayloadSmartScoreDataRequest
    ): Single<JsonObject>

    /**
     * 新智慧記分 step 2
     * @param roundSeqNo 回合id
     * @param body 洞資訊
     */
    @POST("v2/scores/smart-score/rounds/{roundSeqNo}")
    fun uploadSmartScoreDetailSingle(
        @Path("roundSeqNo") roundSeqNo: String,
        @Body body: PayloadSmartScoreDetailRequest
    ): Single<JsonObject>

    /**
     * 新智慧記分 step 3
     * @param roundSeqNo 回合id
     * @param body 球員球洞推杆資訊
     */
    @POST("v2/scores/smart-score/rounds/{roundSeqNo}/cards")
    fun uploadSmartScoreCardSingle(
        @Path("roundSeqNo") roundSeqNo: String,
        @Body body: PayloadSmartScoreCardRequest
    ): Single<JsonObject>

    /**
     * 取得記分列表
     * @param nextPageKey 下一頁 key
     * @param scoreProviderType 記分類型
     */
    @GET("score/")
    fun listScoreSingle(
        @Query("scoreProviderType") scoreProviderType: String? = null,
        @Query("nextPageKey") nextPageKey: String? = null
    ): Single<ListScoreResponse>

    /**
     * Lists scores between start and end, which are sent as query strings exactly as given, so
     * their format is whatever the caller builds. Unlike listScoreSingle it takes no nextPageKey,
     * and a null scoreProviderType is dropped from the query.
     */
    @GET("score/date/")
    fun listScoreByDateSingle(
        @Query("start") start: String,
        @Query("end") end: String,
        @Query("scoreProviderType") scoreProviderType: String? = null
    ): Single<ListScoreResponse>


    /**
     * 取得記分資訊
     * @param scoreIdx 記分 id
     */
    @GET("score/{scoreIdx}/")
    fun getScoreDetailSingle(
        @Path("scoreIdx") scoreIdx: Int
    ): Single<GetScoreResponse>

    /**
     * 取得記分統計資料
     */
    @GET("score/statistic/")
    fun getScoreStatisticSingle(): Single<GetScoreStatisticResponse>

    /**
     * 刪除記分圖片
     */
    @HTTP(method = "DELETE", path = "score/{scoreIdx}/source/", hasBody = true)
    fun deleteScoreImageSingle(
        @Path(value = "scoreIdx") scoreIdx: Int,
        @Body request: DeleteScoreImageRequest
    ): Single<DeleteScoreImageResponse>

    /**
     * 刪除記分
     * @param scoreIdx 記分 id
     */
    @DELETE("score/{scoreIdx}/")
    fun deleteScoreSingle(
        @Path(value = "scoreIdx") scoreIdx: Int
    ): Single<DeleteScoreResponse>

    /**
     * 取得未完成的記分資料
     */
    @GET("score/unregistered")
    fun getUnregisteredScoreSingle(): Single<ScoreUnregisteredResponse>


    /**
     * Queries the same v2 smart-score rounds resource that steps 2 and 3 post to, filtered by
     * roundStatusCd. Because of the default, every call made without an argument sends
     * roundStatusCd=IN_PROGRESS, so a caller wanting another status must pass it explicitly.
     */
    @GET("v2/scores/smart-score/rounds")
    fun getSmartScoreFailedRoundIdxListSingle(
        @Query("roundStatusCd") roundStatusCd: String = "IN_PROGRESS"
    ): Single<FailedRoundIdxListResponse>

}
