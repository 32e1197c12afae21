/*
 * Exchanges a Kakao or Naver access token for a LoginResponse by posting it as a form field; the
 * leading slash resolves /api/rest-auth/ against the base URL's host.
 */
package com.melterio.quaberex.data.api;

import com.melterio.quaberex.data.entity.LoginResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserService {
    @FormUrlEncoded
    @POST("/api/rest-auth/kakao/")
    @NotNull Single<LoginResponse> loginWithKakao(@Field("access_token") @NotNull String accessToken);

    @FormUrlEncoded
    @POST("/api/rest-auth/naver/")
    @NotNull Single<LoginResponse> loginWithNaver(@Field("access_token") @NotNull String accessToken);
}
