/*
 * Report body with optional text content and a list of type strings, both null by default.
 */
package com.melterio.quaberex.data.entity

data class ContentsCommentReportRequest(
    val content: String? = null,
    val type: List<String>? = null,
)
