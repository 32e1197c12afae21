/*
 * Pairs a required name with two Double values, x and y, none nullable.
 */
package com.melterio.quaberex.data.entity

data class AreaLoction(val name: String, val x: Double, val y: Double)
