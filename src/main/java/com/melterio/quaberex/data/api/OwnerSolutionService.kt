/*
 * Requests a token with one form-encoded POST that sends a single category field, which defaults
 * to lessonpro, and returns the parsed token response.
 */
package com.melterio.quaberex.data.api

import io.reactivex.Single
import com.melterio.quaberex.data.entity.OwnerSolutionTokenResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface OwnerSolutionService {

    @FormUrlEncoded
    @POST("owner/community/user/create_token_from_app/")
    fun getOwnerSolutionTokenSingle(@Field("category") category: String = "lessonpro")
            : Single<OwnerSolutionTokenResponse>

}
