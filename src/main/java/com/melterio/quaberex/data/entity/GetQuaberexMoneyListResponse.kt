/*
 * Carries an optional QuaberexMoney log list and coupon amount, both defaulting to null.
 */
package com.melterio.quaberex.data.entity

data class GetQuaberexMoneyListResponse(
    val log_list : List<QuaberexMoney>? = null,
    val e_coupon_amount : Int? = null
)
