/*
 * Reads notices and popups: one notice by id, a paged notice list, a single popup, or a list of
 * popups. The two popup methods hit the same path and differ in query and parsed type.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.Notice
import com.melterio.quaberex.data.entity.NoticeListResponse
import com.melterio.quaberex.data.entity.Popup
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface NoticeService {

    @GET("notice/{noticeId}")
    fun getNotice(@Path("noticeId") noticeId: String): Single<Notice>

    /**
     * When offset is null it is omitted from the query, and limit defaults to 20. So offset = 20
     * requests the second page of twenty.
     */
    @GET("notice")
    fun getNoticeList(
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int = 20
    ): Single<NoticeListResponse>

    @GET("popup")
    fun getPopup(): Single<Popup>

    /**
     * Same path as getPopup, but list=true and ordering=random are sent, and the response is
     * parsed as an array.
     */
    @GET("popup")
    fun getPopupListSingle(
        @Query("list") list: Boolean = true,
        @Query("ordering") ordering: String = "random"
    ): Single<List<Popup>>
}
