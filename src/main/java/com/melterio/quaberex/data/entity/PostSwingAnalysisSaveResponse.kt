/*
 * Carries an optional message string that stays null when no value is supplied.
 */
package com.melterio.quaberex.data.entity

data class PostSwingAnalysisSaveResponse(
    val message:String? = null
)
