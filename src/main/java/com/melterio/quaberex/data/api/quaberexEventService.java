/*
 * Posts an event request as the serialized body to the event path, completing without reading any
 * response body.
 */
package com.melterio.quaberex.data.api;

import com.melterio.quaberex.data.entity.QuaberexEventRequest;

import io.reactivex.Completable;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface quaberexEventService {
    @POST("event")
    @NotNull Completable postQuaberexEventCompletable(@Body @NotNull QuaberexEventRequest body);
}
