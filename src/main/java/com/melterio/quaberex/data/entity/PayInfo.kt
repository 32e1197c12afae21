/*
 * Holds payment details; every field is nullable and defaults to null.
 */
package com.melterio.quaberex.data.entity

data class PayInfo(
    val name: String? = null,
    val type: String? = null,
    val value: String? = null,
    val content: String? = null,
    val price: Int? = null
)
