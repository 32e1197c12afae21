/*
 * Describes a named event whose parameter map Gson reads from the parameter key.
 */
package com.melterio.quaberex.data.entity

import com.google.gson.annotations.SerializedName

data class BridgeEvent (
    val event_name: String? = null,
    @SerializedName("parameter") private val parameterMap: Map<String, String>? = null
) {
    /**
     * Flattens the map into key-value pairs, or gives an empty list when the map is null.
     */
    val parameter: List<Pair<String, String>> get() {
        return parameterMap?.entries?.map { it.key to it.value } ?: emptyList()
    }
}
