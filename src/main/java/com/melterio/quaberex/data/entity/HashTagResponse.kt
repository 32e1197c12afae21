/*
 * Wraps a non-null list of HashTag entries in results, without data-class equality.
 */
package com.melterio.quaberex.data.entity

class HashTagResponse(
    val results: List<HashTag>,
)
