/*
 * Holds a required, non-null Boolean named Message, so construction needs an explicit true or
 * false.
 */
package com.melterio.quaberex.data.entity

data class PurchaseReplyResponse(
    val Message:Boolean
)
