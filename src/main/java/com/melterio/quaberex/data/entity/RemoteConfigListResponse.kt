/*
 * Wraps the list of RemoteConfig entries returned in one response.
 */
package com.melterio.quaberex.data.entity

data class RemoteConfigListResponse(val result: List<RemoteConfig>)
