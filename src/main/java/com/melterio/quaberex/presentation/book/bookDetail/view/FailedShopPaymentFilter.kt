/*
 * Returns true only for a payment whose pay type is shop or shop-voucher and whose result is fail.
 */
package com.melterio.quaberex.presentation.book.bookDetail.view

import com.melterio.quaberex.data.entity.PaymentDetail

private object FailedShopPaymentFilter : (PaymentDetail) -> Boolean {
    /**
     * All three comparisons are exact, case-sensitive string matches.
     */
    override fun invoke(payment: PaymentDetail): Boolean =
        (payment.pay_type == "shop-voucher" || payment.pay_type == "shop") && payment.result == "fail"
}
