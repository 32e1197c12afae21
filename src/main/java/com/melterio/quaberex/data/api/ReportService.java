/*
 * Reports a shop with a message through GET query parameters; a null userId drops the userid
 * parameter, and no response body is read.
 */
package com.melterio.quaberex.data.api;

import io.reactivex.Completable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReportService {
    @GET("reportshop")
    @NotNull Completable reportCompletable(@Query("shopid") @NotNull String shopId, @Query("userid") String userId, @Query("message") @NotNull String message);
}
