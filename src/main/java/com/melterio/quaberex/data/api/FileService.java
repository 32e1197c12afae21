/*
 * Declares Retrofit endpoints that upload an image as a multipart request and post a follow-up
 * ready request, and both return the raw response as a Gson JsonObject.
 */
package com.melterio.quaberex.data.api;

import com.google.gson.JsonObject;
import com.melterio.quaberex.data.entity.PostImageFileReadyRequest;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileService {

    /**
     * The two RequestBody parts take their names from the annotations, while the unnamed file part
     * carries its own name and filename inside the MultipartBody.Part.
     */
    @Multipart
    @POST("v1/files")
    @NotNull Single<JsonObject> postImageFile(@Part("fileCategoryTypeCd") @NotNull RequestBody fileCategoryTypeCd, @Part("fileSetId") @NotNull RequestBody fileSetId,
                                      @Part @NotNull MultipartBody.Part file);

    @POST("v1/files/ready")
    @NotNull Single<JsonObject> postImageFileReadySingle(@Body @NotNull PostImageFileReadyRequest body);
}
