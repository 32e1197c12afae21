/*
 * Wraps one required non-null message string with no default, so construction must supply it.
 */
package com.melterio.quaberex.data.entity

data class Update (
    val message : String
)
