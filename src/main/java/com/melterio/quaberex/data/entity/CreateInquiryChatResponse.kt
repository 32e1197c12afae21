/*
 * Wraps one required Boolean named Message, which has no default value.
 */
package com.melterio.quaberex.data.entity

data class CreateInquiryChatResponse(
	val Message: Boolean
)
