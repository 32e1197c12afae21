/*
 * Parcelable media item of a post; thumbnail, image, video and id may each be null.
 */
package com.melterio.quaberex.data.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class RemotePostMediaItem(
    val type: Type,
    val thumbnail: String? = null,
    val image: String? = null,
    val video: String? = null,
    val id: Int? = null
) : Parcelable, IMediaItem
