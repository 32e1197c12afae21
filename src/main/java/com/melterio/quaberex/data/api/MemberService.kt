/*
 * Declares the member-related HTTP endpoints as a Retrofit interface: profile edits, profile photo
 * upload and removal, nickname checks, follow and block lists, promo codes and e-coupons, point
 * history, phone verification, notification settings and shop likes. Each method returns an RxJava
 * Single of the parsed response. Relative paths are resolved against the base URL of the Retrofit
 * instance that creates the service. The methods share no state, and each call is independent of
 * the others.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.google.gson.JsonObject
import com.melterio.quaberex.data.entity.BlockMemberResponse
import com.melterio.quaberex.data.entity.CreatePostResponse
import com.melterio.quaberex.data.entity.GetQuaberexMoneyListResponse
import com.melterio.quaberex.data.entity.InvitedFriendsListResponse
import com.melterio.quaberex.data.entity.IsSalesTeamResponse
import com.melterio.quaberex.data.entity.Like
import com.melterio.quaberex.data.entity.Member
import com.melterio.quaberex.data.entity.MemberFollowResponse
import com.melterio.quaberex.data.entity.NickName
import com.melterio.quaberex.data.entity.NotificationSetting
import com.melterio.quaberex.data.entity.OtherMember
import com.melterio.quaberex.data.entity.PhoneResponse
import com.melterio.quaberex.data.entity.PointHistory
import com.melterio.quaberex.data.entity.PostCheckNickNameResponse
import com.melterio.quaberex.data.entity.PostContactsResponse
import com.melterio.quaberex.data.entity.PostQuaberexMoneyResponse
import com.melterio.quaberex.data.entity.PostResponse
import com.melterio.quaberex.data.entity.PushFriendResponse
import com.melterio.quaberex.data.entity.ResignMemberResponse
import com.melterio.quaberex.data.entity.RoundingMember
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MemberService {
    @FormUrlEncoded
    @PATCH("member/{idx}/")
    fun patchMemberInfo(
        @Path("idx") idx: String? = null,
        @Field("name") name: String? = null,
        @Field("birthday") birthday: String? = null,
        @Field("nickname") nickname: String? = null,
        @Field("email") email: String? = null,
        @Field("phone") phone: String? = null,
        @Field("score") score: String? = null,
        @Field("visit") visit: String? = null,
        @Field("hand") hand: String? = null,
        @Field("location") location: String? = null,
        @Field("fcm_token") fcm_token: String? = null,
        @Field("os") os: String? = null,
        @Field("version") version: String? = null,
        @Field("public") public: Boolean? = null,
        @Field("score_public") score_public: Boolean? = null,
        @Field("agreements_advertising_info") agreements_advertising_info: Boolean? = null,
        @Field("amp_session_id") amp_session_id: Long? = null,
        @Field("push_allowed") push_allowed: Boolean? = null,
        @Field("statement") statement: String? = null,
        @Field("area") area: String? = null
    ): Single<Member>

    /**
     * Both fields are non-null, so code and userid are always present in the form body.
     */
    @FormUrlEncoded
    @POST("promotion/apply_promo_code/")
    fun createPointSingle(
        @Field("code") code: String,
        @Field("userid") userId: String
    ): Single<CreatePostResponse>

    /**
     * The only input is the path segment. The DELETE carries no body.
     */
    @DELETE("member/{token}/delete_profile_image/")
    fun deleteMemberProfilePhoto(@Path("token") token: String): Single<PostResponse>

    @GET("member/{mem_id}/blocked_rounding_members/")
    fun getBlockedMember(@Path("mem_id") userId: String): Single<List<OtherMember>>

    @GET("nickname/random/")
    fun getInitialNickNameSingle(): Single<NickName>

    @GET("promotion/invited_friends_list/")
    fun getInvitedFriendsList(@Query("userid") userId: String): Single<InvitedFriendsListResponse>

    /**
     * This is a POST with no fields or body, so no form encoding is declared, and the only input
     * is the mem_id path segment.
     */
    @POST("member/{mem_id}/is_sales_team/")
    fun getIsSalesTeamMember(@Path("mem_id") mem_id: String): Single<IsSalesTeamResponse>

    @GET("e-coupon/")
    fun getQuaberexMoneyListSingle(): Single<GetQuaberexMoneyListResponse>

    /**
     * This path has the same shape as getMemberSingle's and has no trailing slash. The two methods
     * differ only in the type the response is parsed into: OtherMember here, Member there.
     */
    @GET("member/{userId}")
    fun getMemberByUserIdSingle(@Path("userId") userId: String): Single<OtherMember>

    @GET("member/{key}")
    fun getMemberSingle(@Path("key") key: String): Single<Member>

    /**
     * The literal "-" segment is the same path that patchNotificationSettingListSingle writes to.
     */
    @GET("alarmconfig/-/")
    fun getNotificationSettingListSingle(): Single<List<NotificationSetting>>

    @GET("point-log/")
    fun getPointHistorySingle(@Query("userid") userId: String): Single<List<PointHistory>>

    @GET("member/{mem_id}/rounding_members/")
    fun getRecentRoundingMembers(@Path("mem_id") mem_id: String): Single<List<RoundingMember>>

    /**
     * The path carries the acting user and the mem_id form field carries the member to block.
     * postUnblockMember uses the same layout with the unblock path.
     */
    @FormUrlEncoded
    @POST("member/{user_id}/block/")
    fun postBlockMember(
        @Path("user_id") userId: String,
        @Field("mem_id") blockMemberId: String
    ): Single<BlockMemberResponse>

    @FormUrlEncoded
    @POST("member/check_user_nickname/")
    fun postCheckUserNickNameSingle(@Field("nick_name") userNickName: String): Single<PostCheckNickNameResponse>

    /**
     * contacts and kakao each go as a single form string, so any list encoding has to be done by
     * the caller before this call.
     */
    @FormUrlEncoded
    @POST("member/{mem_id}/contacts_to_rounding_members/")
    fun postContacts(
        @Path("mem_id") userId: String,
        @Field("contacts") contacts: String,
        @Field("kakao") kakao: String
    ): Single<PostContactsResponse>

    @FormUrlEncoded
    @POST("e-coupon/register/")
    fun postQuaberexMoneyByCodeSingle(@Field("e_coupon_code") code: String): Single<PostQuaberexMoneyResponse>

    /**
     * The path placeholder and the form field are both named mem_id but are filled separately.
     * postMemberFollow("3", "9") sends POST member/3/follow/ with body mem_id=9.
     * postMemberUnfollow follows the same pattern.
     */
    @FormUrlEncoded
    @POST("member/{mem_id}/follow/")
    fun postMemberFollow(
        @Path("mem_id") userId: String,
        @Field("mem_id") followMemberId: String
    ): Single<MemberFollowResponse>

    @FormUrlEncoded
    @POST("member/{mem_id}/unfollow/")
    fun postMemberUnfollow(
        @Path("mem_id") userId: String,
        @Field("mem_id") unfollowMemberId: String
    ): Single<MemberFollowResponse>

    @FormUrlEncoded
    @POST("promotion/invited_friend_push_notify/")
    fun postPushFriend(@Field("userid") userId: String): Single<PushFriendResponse>

    @Multipart
    @POST("member/{token}/upload_profile_image/")
    fun uploadMemberProfilePhoto(
        @Path("token") token: String,
        @Part data: MultipartBody.Part
    ): Single<PostResponse>

    @FormUrlEncoded
    @POST("member/{user_id}/unblock/")
    fun postUnblockMember(
        @Path("user_id") userId: String,
        @Field("mem_id") unblockMemberId: String
    ): Single<BlockMemberResponse>

    /**
     * There is no form annotation and no fields, so the user_id path segment is the whole input.
     */
    @POST("member/{user_id}/resign/")
    fun postResignMember(
        @Path("user_id") userId: String
    ): Single<ResignMemberResponse>

    /**
     * The phone number and hash_key travel in the query string, so they are part of the URL. The
     * idx placeholder is filled from the token argument.
     */
    @GET("member/{idx}/get_phone_certi/")
    fun sendPhoneAuth(
        @Path("idx") token: String,
        @Query("phone") phoneNumber: String,
        @Query("hash_key") hashKey: String
    ): Single<PhoneResponse>

    /**
     * This uses the same idx path segment as sendPhoneAuth and adds only the entered certi_number
     * as a query parameter.
     */
    @GET("member/{idx}/check_phone_certi/")
    fun requestPhoneAuth(
        @Path("idx") token: String,
        @Query("certi_number") authNumber: String
    ): Single<PhoneResponse>

    /**
     * The JsonObject is sent as the request body through the configured converter instead of as
     * form fields. The response is parsed as the full settings list.
     */
    @PATCH("alarmconfig/-/")
    fun patchNotificationSettingListSingle(@Body body: JsonObject)
            : Single<List<NotificationSetting>>

    /**
     * This is a GET even though the method is named set. shopid and userid are both sent as query
     * parameters.
     */
    @GET("likeshop")
    fun setLikeShop(
        @Query("shopid") shopId: String,
        @Query("userid") userId: String
    ): Single<Like>
}
