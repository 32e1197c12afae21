package com.melterio.quaberex.data.entity

data class BridgeEvent (
    val event_name: String? = null,
    private val parameter: Map<String, String>? = null
) {
    /**
     * Flattens the map into key-value pairs; a null map gives an empty list.
     */
    fun getParameter(): List<Pair<String, String>> {
        return parameter?.entries?.map { it.key to it.value } ?: emptyList()
    }
}

// Readers outside the class see the parameters as the getter's pairs.
val BridgeEvent.parameter: List<Pair<String, String>> get() = getParameter()
