/*
 * Pairs a media URL with its id as an IMediaItem.
 */
package com.melterio.quaberex.data.entity

data class RemotePostMedia(val url: String, val id: Int) : IMediaItem
