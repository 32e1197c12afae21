/*
 * Holds one row of scoring statistics that Gson fills from JSON; every value is a nullable string,
 * so counts and percentages must be parsed before any arithmetic.
 */
package com.melterio.quaberex.data.entity

import com.google.gson.annotations.SerializedName

/**
 * holeCnt is read from a JSON key that is literally the whole expression text, so the incoming
 * label must match it exactly.
 */
data class RankInfo(
        val SCORE : String?,
        val PUTT : String?,
        val GIR : String?,
        val FWHIT : String?,
        @SerializedName("@holeCnt := (par3cnt + par4cnt + par5cnt)")
        val holeCnt : String?,
        val BIRDY : String?,
        val PAR : String?,
        val PreBogey : String?,
        val BOGEY : String?,
        val DBOGEY : String?,
        val PAR3 : String?,
        val PAR4 : String?,
        val PAR5 : String?,
        val PAR3_PER : String?,
        val PAR4_PER : String?,
        val PAR5_PER : String?,
        val EDIT_STATUS : String?
)
