/*
 * Models one SMS with dates and a type code, and can turn it into a Gson object.
 */
package com.melterio.quaberex.data.entity

import app.quaberex.util.toDateFormat
import com.google.gson.JsonObject
import java.util.Date

data class SmsMessage(
    val message: String? = null,
    val date: Date? = null,
    val dateSent: Date? = null,
    val type: Int? = null,
    val isDate :Boolean?=false,
    val noticeDate:String?=null
) {
    /**
     * Prefers date, then dateSent, then the current time, so it is never null.
     */
    val dateOrDateSent: Date
        get() = date ?: dateSent ?: Date()

    fun toJsonObject(phoneNumber: String, myPhoneNumber: String): JsonObject {
        val json = JsonObject()
        json.addProperty("message", message)
        // Uses the same date-first order; if both are null the property is JSON null.
        json.addProperty("createdAt", date?.toDateFormat() ?: dateSent?.toDateFormat())
        // Type 1 credits phoneNumber; any other or null type credits myPhoneNumber.
        json.addProperty("from", if(type == 1) phoneNumber else myPhoneNumber)
        return json
    }
}
