/*
 * Holds one optional Message string, which is null unless a value is supplied.
 */
package com.melterio.quaberex.data.entity

data class InstructorLikeResponse(val Message: String? = null)
