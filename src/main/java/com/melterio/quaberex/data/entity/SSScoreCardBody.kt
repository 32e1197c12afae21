/*
 * Holds three required indices, each serialized under a JSON key equal to its property name.
 */
package com.melterio.quaberex.data.entity

import com.google.gson.annotations.SerializedName

data class SSScoreCardBody(
    @SerializedName("r_idx") val r_idx: String,
    @SerializedName("oc_idx") val oc_idx: String,
    @SerializedName("ic_idx") val ic_idx: String
)
