/*
 * Member record with optional metadata.
 */
package com.melterio.quaberex.data.entity

data class SendBirdMember(
    val user_id: String = "",
    val nickname: String = "",
    val profile_url: String? = null,
    val metadata: Map<String, String?>? = null
) {
    /**
     * Empty when metadata or its mem_name value is null.
     */
    val name get() = metadata?.get("mem_name") ?: ""
}
