/*
 * Holds one payment record whose fields other than id are all nullable and default to null, plus a
 * flag marking placeholder instances.
 */
package com.melterio.quaberex.data.entity

data class Payment(
    val id: Int,
    val reg_date: String? = null,
    val result: String? = null,
    val pay_type: String? = null,
    val refundable: Boolean? = null,
    val pay_info: List<PayInfo>? = null,
    val shop: PaymentListShop? = null,
    val book_id: Int? = null,
    val user: PaymentUser? = null,
    val instructor: PaymentListInstructor? = null,
    val coupon_set: List<Coupon>? = null,
    val is_credit: Boolean? = null,
    val isMock: Boolean = false
) {
    /**
     * Mock 결제 여부
     */
    val isMockPayment: Boolean
        get() = isMock
    
    /**
     * mock() yields id -1 with isMock true; isMockPayment reads only that flag, never the id.
     */
    companion object {
        /**
         * id가 -1인 Mock Payment 생성
         */
        fun mock(): Payment = Payment(
            id = -1,
            isMock = true
        )
    }
}
