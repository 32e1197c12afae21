/*
 * Describes one video by its id, name, path, duration, size and Android Uri.
 */
package com.melterio.quaberex.data.entity

import android.net.Uri

data class Video(
    val id: Long,
    val name: String,
    val path: String,
    val duration: Long,
    val size: Long,
    val uri: Uri
)
