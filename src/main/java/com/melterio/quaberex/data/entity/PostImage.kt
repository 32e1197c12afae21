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
        other as PostImage
        return image == other.image &&
            thumbnail == other.thumbnail &&
            id == other.id &&
            video == other.video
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
