/*
 * Wraps a required, non-null list of Card records named results.
 */
package com.melterio.quaberex.data.entity

data class CardResponse (
        val results: List<Card>
        )
