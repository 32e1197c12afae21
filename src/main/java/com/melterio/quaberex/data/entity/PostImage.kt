/*
 * Models one post media entry and turns it into a RemotePostMediaItem typed by whether a video is
 * set. Equality and hashing both skip order, so entries that differ only in position count as the
 * same key in sets and maps.
 */
package com.melterio.quaberex.data.entity

data class PostImage(
    val image: String?,
    val thumbnail: String,
    val order: Int,
    val id: Int,
    val video: String?
) {
    // Equality ignores the display order.
    override fun equals(other: Any?): Boolean {
        if (other !is PostImage) return false
        return image == other.image &&
            thumbnail == other.thumbnail &&
            id == other.id &&
            video == other.video
    }

    /**
     * Uses the same four fields as equals, so equal entries always share a hash; a null image or
     * video adds 0.
     */
    override fun hashCode(): Int {
        var result = image?.hashCode() ?: 0
        result = 31 * result + thumbnail.hashCode()
        result = 31 * result + id
        result = 31 * result + (video?.hashCode() ?: 0)
        return result
    }

    /**
     * A non-null video makes the item VIDEO even when an image is also set.
     */
    fun toRemotePostMediaItem(): RemotePostMediaItem {
        return RemotePostMediaItem(
            type = if (video == null) {
                Type.IMAGE
            } else {
                Type.VIDEO
            },
            thumbnail = thumbnail,
            image = image,
            video = video
        )
    }
}
