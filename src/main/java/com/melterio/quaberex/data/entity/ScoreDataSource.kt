/*
 * Score data source fields, each defaulting to null when not given.
 */
package com.melterio.quaberex.data.entity

data class ScoreDataSource(
	val idx: Int? = null,
	val type: String? = null,
	val name: String? = null,
	val thumbnail: String? = null
)
