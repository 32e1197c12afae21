/*
 * Fetches the card list from v2/creditcard as an RxJava Single that emits one parsed response or
 * an error.
 */
package com.melterio.quaberex.data.api;

import com.melterio.quaberex.data.entity.CardListResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;

public interface CardService {
    @GET("v2/creditcard")
    @NotNull Single<CardListResponse> getCardListSingle();
}
