/*
 * A ContactItem whose generated equality, unlike Contact, covers name, photo and phone.
 */
package com.melterio.quaberex.data.entity

data class ContactRoundingMember(
    val name: String?,
    val photo: String?,
    val phone: String?
): ContactItem()
