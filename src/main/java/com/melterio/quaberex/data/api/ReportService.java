package com.melterio.quaberex.data.api;

import reactive.RxCompletable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReportService {
    @GET("reportshop")
    @NotNull RxCompletable reportCompletable(@Query("shopid") @NotNull String shopId, @Query("userid") String userId, @Query("message") @NotNull String message);
}
