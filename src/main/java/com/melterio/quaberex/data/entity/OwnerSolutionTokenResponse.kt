package com.melterio.quaberex.data.entity

import android.net.Uri
import com.google.gson.Gson

data class OwnerSolutionTokenResponse(
    val message: String? = null,
    val access_token: String? = null,
    val refresh_token: String? = null,
    val user: OwnerSolutionUser? = null
) {
    fun convertToOwnerSolutionUrl(): String {
        // Values are URL-encoded; a null token or user becomes the text null.
        return "https://owner-world.example/hire?category=전체&page=1&inapp=true&token=${Uri.encode(access_token.toString())}&refresh_token=${Uri.encode(refresh_token.toString())}&user_info=${Uri.encode(Gson().toJson(user))}"
    }
}
