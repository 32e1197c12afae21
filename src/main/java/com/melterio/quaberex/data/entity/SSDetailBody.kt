/*
 * Holds a rounding index and a list sent under the JSON key "ar_idx[]".
 */
package com.melterio.quaberex.data.entity

import com.google.gson.annotations.SerializedName

class SSDetailBody(
    @SerializedName("roundingIdx") val roundingIdx: String,
    @SerializedName("ar_idx[]") val ar_idx: List<String>
)
