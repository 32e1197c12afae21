/*
 * Wraps one nullable id, which has no default and must be passed.
 */
package com.melterio.quaberex.data.entity

data class DoNotShowPopup(
    val id: Int?,
)
