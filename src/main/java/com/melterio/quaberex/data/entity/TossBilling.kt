/*
 * Carries a nullable Boolean named Message and a nullable checkout URI string.
 */
package com.melterio.quaberex.data.entity

data class TossBilling(
    val Message: Boolean? = null,
    val checkout_uri: String? = null
)
