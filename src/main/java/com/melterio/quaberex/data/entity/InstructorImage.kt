/*
 * Pairs a required url with an optional fileId that defaults to null.
 */
package com.melterio.quaberex.data.entity

data class InstructorImage(
  val fileId: Int? = null,
  val url: String
)
