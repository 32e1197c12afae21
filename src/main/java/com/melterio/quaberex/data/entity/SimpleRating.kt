/*
 * Pairs an integer icon id with a text string for a rating.
 */
package com.melterio.quaberex.data.entity

data class SimpleRating(val iconId: Int, val text: String)
