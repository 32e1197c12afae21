/*
 * Pairs an integer image resource with its text; both are required.
 */
package com.melterio.quaberex.data.entity

data class Option(
    val imageResource: Int,
    val optionText: String
)
