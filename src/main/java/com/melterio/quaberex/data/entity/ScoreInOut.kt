/*
 * Maps JSON keys "1" through "9" onto nine nullable Hole properties.
 */
package com.melterio.quaberex.data.entity

import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key, so a property can be renamed without changing the key it
 * reads.
 */
data class ScoreInOut(
    @SerializedName("1")
    val one: Hole?,
    @SerializedName("2")
    val two: Hole?,
    @SerializedName("3")
    val three: Hole?,
    @SerializedName("4")
    val four: Hole?,
    @SerializedName("5")
    val five: Hole?,
    @SerializedName("6")
    val six: Hole?,
    @SerializedName("7")
    val seven: Hole?,
    @SerializedName("8")
    val eight: Hole?,
    @SerializedName("9")
    val nine: Hole?
)
