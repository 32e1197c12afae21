/*
 * Holds one remote config entry whose value is a raw string.
 */
package com.melterio.quaberex.data.entity

data class RemoteConfig(
    val key: String? = null,
    val value: String? = null,
    val amplitude_key: String? = null,
    val amplitude_value: String? = null,
    val name: String? = null,
    val timeout: Int? = null
) {
    /**
     * Only the exact text "true" or "false" parses; any other text, or a null value, gives null.
     */
    fun getBooleanValue(): Boolean? = value?.toBooleanStrictOrNull()

    fun getStringValue(): String? = value
}
