/*
 * Holds one contact as a ContactItem. Its equality and hash use id, name, nickName, score,
 * bookCount and scorePublic, but never photo.
 */
package com.melterio.quaberex.data.entity

data class KakaoContact(
    val name: String?,
    val photo: String?,
    val id: String?,
    val nickName: String? = null,
    val score: Int? = null,
    val bookCount: Int? = null,
    val scorePublic: Boolean? = null
) : ContactItem() {

    // photo is not part of the comparison
    override fun equals(other: Any?): Boolean {
        // When other is not a KakaoContact, each as? yields null, so a contact whose fields are
        // all null would match until the closing is-check returns false.
        return id == (other as? KakaoContact)?.id &&
            name == (other as? KakaoContact)?.name &&
            nickName == (other as? KakaoContact)?.nickName &&
            score == (other as? KakaoContact)?.score &&
            bookCount == (other as? KakaoContact)?.bookCount &&
            other is KakaoContact && scorePublic == other.scorePublic
    }

    override fun hashCode(): Int {
        return listOf(id, name, nickName, score, bookCount, scorePublic).hashCode()
    }
}
