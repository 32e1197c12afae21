package com.melterio.quaberex.data.entity

/**
 * 홀 야드 정보
 */
data class SSYard(
	val IN: SSYardInOut?,
	val name: String,
	val OUT: SSYardInOut?
)
