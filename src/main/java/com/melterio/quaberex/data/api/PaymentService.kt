/*
 * Declares card and payment endpoints: adding, renaming, patching and deleting stored cards,
 * reading payment amounts, details and pages of payments, and creating billing keys through two
 * separate endpoints. Every call returns an RxJava Single, and the methods share no state.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.CardAddResponse
import com.melterio.quaberex.data.entity.CardDeleteResponse
import com.melterio.quaberex.data.entity.CardPatchResponse
import com.melterio.quaberex.data.entity.InstructorPaymentAmount
import com.melterio.quaberex.data.entity.KakaoBilling
import com.melterio.quaberex.data.entity.PaymentDetail
import com.melterio.quaberex.data.entity.PaymentListResponse
import com.melterio.quaberex.data.entity.TossBilling
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentService {

    /**
     * Card number, expiry, birth and the two password digits are all sent as form fields. nickname
     * is nullable and is left out of the body when null.
     */
    @FormUrlEncoded
    @POST("credit-card/")
    fun addCardSingle(
        @Field("user_id") userId: String,
        @Field("card_number") cardNumber: String,
        @Field("expiry") expiry: String,
        @Field("birth") birth: String,
        @Field("pwd_2digit") pwd2Digit: String,
        @Field("nickname") nickName: String?
    ): Single<CardAddResponse>

    @HTTP(method = "DELETE", path = "credit-card/{id}/", hasBody = true)
    fun deleteCard(@Body body: Map<String, String>, @Path("id") id: String): Single<CardDeleteResponse>

    @GET("payment/amount/")
    fun getPaymentAmountByInstructorSingle(): Single<InstructorPaymentAmount>

    @GET("payment/{id}/")
    fun getPaymentSingle(@Path("id") paymentId: Int): Single<PaymentDetail>

    /**
     * This String overload targets the same path as the Int version, because Retrofit writes path
     * values with toString.
     */
    @GET("payment/{id}/")
    fun getPaymentSingle(@Path("id") paymentId: String): Single<PaymentDetail>

    /**
     * All three parameters default to null and are then dropped, so a call with no arguments
     * requests plain payment with no query string.
     */
    @GET("payment")
    fun getPaymentListSingle(
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("is_instructor") isInstructor: Boolean? = null
    ): Single<PaymentListResponse>

    /**
     * When userId is null the form body is empty, and the request still goes to credit-card/{id}/.
     */
    @FormUrlEncoded
    @PATCH("credit-card/{id}/")
    fun patchCard(
        @Field("user_id") userId: String? = null,
        @Path("id") id: String
    ): Single<CardPatchResponse>

    @FormUrlEncoded
    @PATCH("credit-card/{id}/change_nickname/")
    fun patchCardNickName(
        @Path("id") cardId: String,
        @Field("nickname") nickName: String
    ): Single<CardPatchResponse>

    /**
     * Neither billing-key POST sends any fields or body. The two differ only in path and response
     * type.
     */
    @POST("credit-card/create_kakao_billing_key/")
    fun postKakaoBillingKey(): Single<KakaoBilling>

    @POST("credit-card/create_toss_billing_key/")
    fun postTossBillingKey(): Single<TossBilling>
}
