/*
 * Holds contact details gathered for an inquiry, all optional strings.
 */
package com.melterio.quaberex.data.entity

data class InquiryInfo(
    val name: String? = null,
    val ageRange: String? = null,
    val score: String? = null,
    val weekDay: String? = null,
    val time: String? = null,
    val contactType: String? = null,
    val etc: String? = null
) {
    fun hasAllData(): Boolean {
        // An empty string counts as missing, the same as null, and etc is never checked, so it may
        // be absent.
        return !name.isNullOrEmpty() &&
                !ageRange.isNullOrEmpty() &&
                !score.isNullOrEmpty() &&
                !weekDay.isNullOrEmpty() &&
                !time.isNullOrEmpty() &&
                !contactType.isNullOrEmpty()
    }
}
