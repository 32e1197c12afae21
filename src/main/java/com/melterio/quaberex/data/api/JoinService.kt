/*
 * Declares the Retrofit endpoints for join games, each returning an RxJava Single. Games are
 * listed around a point, read by id or channel URL, created, patched, deleted, joined, left, and
 * used to invite members or share a shop.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.Join
import com.melterio.quaberex.data.entity.JoinListResponse
import com.melterio.quaberex.data.entity.ShareJoinResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface JoinService {

    /**
     * is_public, notice_include and limit default to true, true and 10; offset has no default and
     * follows defaulted parameters, so Kotlin callers pass it by name unless they supply every
     * earlier argument.
     */
    @GET("join-game/")
    fun getJoinListSingle(@Query("lat") lat : Double,
                          @Query("lng") lng : Double,
                          @Query("is_public") isPublic : Boolean = true,
                          @Query("notice_include") noticeInclude : Boolean = true,
                          @Query("offset") offset : Int,
                          @Query("limit") limit : Int = 10,
                          @Query("ordering") ordering : String = "") : Single<JoinListResponse>


    @GET("join-game/{joinId}")
    fun getJoinDetailSingle(@Path("joinId") joinId : Int) : Single<Join>


    /**
     * Overloads the Int lookup on the same path; the channel URL is percent-encoded as one
     * segment, so a slash in it becomes %2F.
     */
    @GET("join-game/{channelUrl}")
    fun getJoinDetailSingle(@Path("channelUrl") channelUrl : String) : Single<Join>


    /**
     * is_public and is_active are always sent; every other field is dropped from the form body
     * when null.
     */
    @FormUrlEncoded
    @POST("join-game/")
    fun createJoinSingle(
        @Field("member_limit") memberLimit : Int ?= null,
        @Field("title") title : String ?= null,
        @Field("content") content : String ?= null,
        @Field("location_name") locationName : String ?= null,
        @Field("is_public") isPublic : Boolean,
        @Field("is_active") isActive : Boolean,
        @Field("lat") lat : Double ?= null,
        @Field("lng") lng : Double ?= null,
        @Field("sendbird_chat_url") sendbirdChatUrl : String ?= null
    ) : Single<Join>


    @DELETE("join-game/{joinId}/")
    fun deleteJoinSingle(@Path("joinId") joinId : Int) : Single<Join>


    /**
     * Only non-null fields are sent, so a call can change any subset of the four.
     */
    @FormUrlEncoded
    @PATCH("join-game/{joinId}/")
    fun patchJoinSingle(
        @Path("joinId") joinId : Int,
        @Field("member_limit") memberLimit : Int ?= null,
        @Field("is_active") isActive : Boolean ?= null,
        @Field("title") title : String ?= null,
        @Field("content") content : String ?= null) : Single<Join>


    @POST("join-game/{joinId}/join/")
    fun postJoinSingle(@Path("joinId") joinId : Int) : Single<Join>


    @POST("join-game/{joinId}/leave/")
    fun postJoinLeaveSingle(@Path("joinId") joinId : Int) : Single<Join>


    /**
     * Member ids travel as a single string field whose formatting is left to the caller.
     */
    @FormUrlEncoded
    @POST("join-game/{joinId}/invite/")
    fun postJoinInvite(
        @Path("joinId") joinId : Int ,
        @Field("mem_ids") memberIds : String
    ) : Single<Join>


    @FormUrlEncoded
    @POST("join-game/{joinId}/share_shop/")
    fun postJoinShareShopSingle(
        @Path("joinId") joinId : Int,
        @Field("shop_id") shopId : String
    ) : Single<ShareJoinResponse>




}
