/*
 * Wraps one required Boolean named Message that must always be supplied.
 */
package com.melterio.quaberex.data.entity

data class CardPatchResponse (
        val Message: Boolean
        )
