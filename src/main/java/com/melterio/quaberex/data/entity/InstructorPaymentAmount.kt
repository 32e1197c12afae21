/*
 * Holds two integer amounts, total and next settlement, each defaulting to zero when omitted.
 */
package com.melterio.quaberex.data.entity

data class InstructorPaymentAmount(
  val total_amount: Int = 0,
  val next_settlement_amount: Int = 0,
)
