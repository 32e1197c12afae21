/*
 * Region with a name, id and GuGun list, whose equality and hash depend only on id.
 */
package com.melterio.quaberex.data.entity

data class SiDo(
    val name: String,
    val id: String,
    val list: List<GuGun>
) {
    // Two regions are equal when their ids match.
    override fun equals(other: Any?): Boolean {
        // A non-SiDo or null casts to null, giving false.
        return (other as? SiDo)?.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "SiDo(name=$name, id=$id, list=$list)"
    }
}
