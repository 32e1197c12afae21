/*
 * Fetches any relative path as a String; encoded=true leaves its slashes unescaped, so img/a.png
 * stays intact.
 */
package com.melterio.quaberex.data.api;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface StaticService {
    @GET("{path}")
    @NotNull Single<String> getStaticImageSingle(@Path(value = "path", encoded = true) @NotNull String path);
}
