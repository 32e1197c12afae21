/*
 * Holds a version response as a single message string.
 */
package com.melterio.quaberex.data.entity

data class Version(
    val message: String
)
