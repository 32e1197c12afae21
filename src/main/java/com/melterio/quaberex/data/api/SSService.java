/*
 * Declares Retrofit POST endpoints for a score service: a social login that returns raw JSON, and
 * round list, round detail and scorecard requests that each take a header map together with a JSON
 * body.
 */
package com.melterio.quaberex.data.api;

import com.google.gson.JsonObject;
import com.melterio.quaberex.data.entity.SSBody;
import com.melterio.quaberex.data.entity.SSCard;
import com.melterio.quaberex.data.entity.SSDetailBody;
import com.melterio.quaberex.data.entity.SSDetailResponse;
import com.melterio.quaberex.data.entity.SSScoreCardBody;
import com.melterio.quaberex.data.entity.SSSocialLoginBody;
import com.melterio.quaberex.data.entity.SmartScoreDataRequest;

import io.reactivex.Single;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface SSService {
    /**
     * The paths start with a slash, so they resolve against the host of the base URL and discard
     * any path it has, while the wpi query written in the annotation is kept on the request.
     */
    @POST("/pc4/score.html?wpi=getRoundList")
    @NotNull Single<SmartScoreDataRequest> getScoreList(@HeaderMap @NotNull Map<String, String> headers, @Body @NotNull SSBody body);

    @POST("/pc4/user.html?wpi=sns_login")
    @NotNull Single<JsonObject> login(@Body @NotNull SSSocialLoginBody body);

    @POST("/pc4/score.html?wpi=round_detail")
    @NotNull Single<SSDetailResponse> getScoreDetail(@HeaderMap @NotNull Map<String, String> headers, @Body @NotNull SSDetailBody body);

    @POST("/pc4/score.html?wpi=scorecard_data")
    @NotNull Single<SSCard> getScoreCardDetail(@HeaderMap @NotNull Map<String, String> headers, @Body @NotNull SSScoreCardBody body);


}
