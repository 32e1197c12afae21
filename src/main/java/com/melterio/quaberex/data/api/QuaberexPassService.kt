/*
 * Declares the Retrofit endpoints for reading pass subscription details and credit history. Each
 * call returns an RxJava Single that emits one parsed response or an error.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.ExpirationQuaberexPassCreditHistoryResponse
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistoryOneResponse
import com.melterio.quaberex.data.entity.QuaberexPassCreditHistoryResponse
import com.melterio.quaberex.data.entity.QuaberexPassSubscribeInfoResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface QuaberexPassService {

    @GET("v1/promotion/pass/subscribe/info")
    fun getQuaberexPassSubscribeInfoSingle(): Single<QuaberexPassSubscribeInfoResponse>

    /**
     * Paging is by limit and offset. A null category is left out of the query string, so no
     * category filter is sent.
     */
    @GET("v1/promotion/credit/history")
    fun getQuaberexPassCreditHistoryListSingle(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("category") category: String? = null,
    ): Single<QuaberexPassCreditHistoryResponse>

    /**
     * channelCd defaults to DRIVINGRANGE_BOOKING, so callers that omit it still send that value
     * with the externalId.
     */
    @GET("v1/promotion/credit/historyOne")
    fun getQuaberexPassCreditHistorySingle(
        @Query("externalId") externalId: Int,
        @Query("channelCd") channelCd: String = "DRIVINGRANGE_BOOKING",
    ): Single<QuaberexPassCreditHistoryOneResponse>

    /**
     * Takes no parameters, so the request URL is always the bare path.
     */
    @GET("v1/promotion/credit/expireList")
    fun getExpirationQuaberexPassCreditHistorySingle(): Single<ExpirationQuaberexPassCreditHistoryResponse>
}
