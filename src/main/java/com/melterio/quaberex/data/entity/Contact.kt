/*
 * A ContactItem whose identity is its phone number alone.
 */
package com.melterio.quaberex.data.entity

data class Contact(
    val name: String?,
    val photo: String?,
    val phone: String?,
    val score: Int? = null, val bookCount: Int? = null, val scorePublic: Boolean? = null
): ContactItem() {

    /**
     * Other fields are ignored, and two null phones count as equal; hashCode likewise uses only
     * phone.
     */
    override fun equals(other: Any?): Boolean {
        val contact = other as? Contact ?: return false
        return phone == contact.phone
    }

    override fun hashCode(): Int = phone?.hashCode() ?: 0
}
