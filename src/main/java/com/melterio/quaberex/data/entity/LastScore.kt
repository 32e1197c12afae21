/*
 * Carries four score values as unparsed strings, with property names kept in uppercase.
 */
package com.melterio.quaberex.data.entity

data class LastScore(val SCORE: String, val PUTT: String, val FWHIT: String, val GIR: String)
