/*
 * Holds a member's id and name, both of which may be null.
 */
package com.melterio.quaberex.data.entity

/**
 * Neither field has a default, so callers must pass both.
 */
data class PaymentUser(
    val mem_id: String?,
    val mem_name: String?
)
