/*
 * Holds a nullable boolean named message plus an optional text reason.
 */
package com.melterio.quaberex.data.entity

data class PostCheckNickNameResponse(
    val message: Boolean? = null,
    val reason: String? = null
)
