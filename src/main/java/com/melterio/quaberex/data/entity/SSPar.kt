/*
 * Wraps a single nullable par value, kept as a string.
 */
package com.melterio.quaberex.data.entity

data class SSPar(
    val par: String?
)
