/*
 * Holds an appointment's fields as nullable values and adds a Date view of its date string built
 * through AppUtils.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.AppUtils
import java.util.Date

data class Appointment(
	val id: Int? = null,
	val reg_date: String? = null,
	val date: String? = null,
	val feedback_content: String? = null,
	val confirmed_by: String? = null,
	val canceled: Boolean? = null,
	val inquiry:  Int? = null)
{
	/**
	 * Has no backing field, so every read converts date again; what a null date yields is up to
	 * AppUtils.
	 */
	val date_2:Date get() {
		return AppUtils.getTimeFromKoreanTime(date)
	}
}
