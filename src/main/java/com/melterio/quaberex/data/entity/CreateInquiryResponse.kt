/*
 * Holds a required, non-null Int inquiry_id, unlike the nullable one in the proposal response.
 */
package com.melterio.quaberex.data.entity

data class CreateInquiryResponse(
	val inquiry_id: Int
)
