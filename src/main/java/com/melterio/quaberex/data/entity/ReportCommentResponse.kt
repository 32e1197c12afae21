/*
 * Holds the single required Message string of a report-comment response.
 */
package com.melterio.quaberex.data.entity

data class ReportCommentResponse(val Message: String)
