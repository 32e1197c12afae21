package com.melterio.quaberex.data.entity

data class RecentContact(
    val name: String?,
    val phone: String?,
    val photo: String?
) : ContactItem() {

    // contacts are the same when their phone numbers match
    override fun equals(other: Any?): Boolean {
        return other is RecentContact && this.phone == other.phone
    }

    /**
     * Hashes only phone, matching equals, so contacts with null phones are equal.
     */
    override fun hashCode(): Int {
        return phone?.hashCode() ?: 0
    }
}
