package com.melterio.quaberex.data.entity

import com.google.gson.Gson

data class OwnerSolutionTokenResponse(
    val message: String? = null,
    val access_token: String? = null,
    val refresh_token: String? = null,
    val user: OwnerSolutionUser? = null
) {
    fun convertToOwnerSolutionUrl(): String {
        // Values are inserted as is; a null token or user becomes the text null.
        return "https://owner-world.example/hire?category=전체&page=1&inapp=true&token=${access_token}&refresh_token=${refresh_token}&user_info=${Gson().toJson(user)}"
    }
}
