/*
 * Carries only a nullable Message string, which defaults to null when absent.
 */
package com.melterio.quaberex.data.entity

data class SelfRoundMemberInvitationResponse(
    val Message: String? = null
)
