/*
 * Retrofit calls for server time and weekdays; getDateSingle and getKoreaTime hit the same
 * timezone path and differ only in the type the reply is parsed into.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.DateResponse
import com.melterio.quaberex.data.entity.Day
import com.melterio.quaberex.data.entity.KoreaTime
import retrofit2.http.GET
import retrofit2.http.Query

interface TimeService {
    //서버시간
    @GET("timezone")
    fun getDateSingle(): Single<DateResponse>

    //한국시간 기준 타임존
    @GET("timezone")
    fun getKoreaTime(): Single<KoreaTime>

    //요일 표시
    @GET("weekday")
    fun getWeekDays(@Query("days") step: Int? = null): Single<List<Day>>
}
