/*
 * Groups a round, String-keyed score and yard maps, par and order lists, MEMBER_LIST and an isLive
 * string; every field is nullable.
 */
package com.melterio.quaberex.data.entity

data class SSCardData(
    val round: SSRound?,
    val scores: Map<String, SSCardScoreMember>?,
    val pars: List<SSPar>?,
    val yards: Map<String, SSYard>?,
    val order: List<String>?,
    val MEMBER_LIST: List<SSMember>?,
    val isLive: String?
)
