/*
 * Carries one optional booking count, which stays null when not supplied.
 */
package com.melterio.quaberex.data.entity

data class Activation(
	val booking_count: Int? = null
)
