/*
 * Models one chat entry of an inquiry and defines its own equality. equals compares a chosen set
 * of fields, and hashCode hashes that same set in the same order, so entries that compare equal
 * also hash equal.
 */
package com.melterio.quaberex.data.entity

data class InquiryChat(
    val id: Int = 0,
    val reg_date: String = "",
    val upd_date: String = "",
    val _type: String = "",
    val title: String? = "",
    val content: String = "",
    val image: String? = null,
    val video: String? = null,
    val user: Int = 0,
    val inquiry: Int = 0,
    val link: String? = null,
    val isDate: Boolean? = false,
    val info: InquiryInfo? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val is_read: Boolean? = null
) {
    // Dates, title, media and info are not part of equality
    override fun equals(other: Any?): Boolean {
        // Latitude and longitude are compared as nullable Doubles by numeric value, so 0.0 and
        // -0.0 count as equal here.
        return (other is InquiryChat) &&
                other.id == id &&
                other._type == _type &&
                other.content == content &&
                other.user == user &&
                other.inquiry == inquiry &&
                other.isDate == isDate &&
                other.link == link &&
                other.latitude == latitude &&
                other.longitude == longitude &&
                other.is_read == is_read
    }

    override fun hashCode(): Int {
        // Adding 0.0 turns -0.0 into 0.0, so coordinates that equals treats as the same also hash
        // the same; a null coordinate stays null.
        return listOf(
            id, _type, content, user, inquiry, isDate, link,
            latitude?.plus(0.0), longitude?.plus(0.0), is_read
        ).hashCode()
    }

}
