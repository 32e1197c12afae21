/*
 * Holds the Result and Message pair from a profile response.
 */
package com.melterio.quaberex.data.entity

data class UserProfileResponse(
    val Result: String,
    val Message: String
)
