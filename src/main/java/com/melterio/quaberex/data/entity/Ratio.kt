/*
 * Wraps one optional ratio, null when absent.
 */
package com.melterio.quaberex.data.entity

data class Ratio(val ratio: Double? = null)
