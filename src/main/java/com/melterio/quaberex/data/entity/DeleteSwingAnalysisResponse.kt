/*
 * Holds a nullable message with no default, so callers must pass it.
 */
package com.melterio.quaberex.data.entity

data class DeleteSwingAnalysisResponse(
    val message:String?
)
