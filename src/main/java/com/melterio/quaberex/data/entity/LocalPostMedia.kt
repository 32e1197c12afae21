/*
 * Wraps one Uri as an IMediaItem, with data-class value equality.
 */
package com.melterio.quaberex.data.entity

import android.net.Uri

data class LocalPostMedia(
    val uri: Uri
) : IMediaItem
