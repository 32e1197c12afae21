/*
 * Carries one nullable message field that defaults to null when omitted.
 */
package com.melterio.quaberex.data.entity

data class ContentsCommentReportResponse(
    val message: String? = null,
)
