/*
 * Holds one credit history entry or a header marker, and derives signed amount text and its color
 * from the category.
 */
package com.melterio.quaberex.data.entity

import com.melterio.quaberex.R

data class QuaberexPassCreditHistory(
    val isHeader: Boolean = false,


    val memberCreditHistorySeqNo: Int = 0,
    val memberId: Int = 0,
    val orderTxId: String? = null,
    val externalId: String? = null,
    val memberCreditHistoryCategory: String? = null,
    val memberCreditHistoryChannelCd: String? = null,
    val memberCreditHistoryDesc: String? = null,
    val memberCreditHistoryAmountCredit: Int = 0,   //크레딧금액
    val memberCreditHistoryCurrentCredit: Int = 0,  //현재 잔여 크레딧 금액
    val createdAt: String? = null

) {
    companion object {
        /**
         * Header rows set only isHeader; all other fields keep defaults.
         */
        fun createHeader() = QuaberexPassCreditHistory(
            isHeader = true
        )
    }

    fun isAmountText(): String {
        // Only ISSUED or RESTORED get a plus; any other category, null too, gets minus, e.g. USED
        // with 500 gives -500.
        return if (memberCreditHistoryCategory == "ISSUED" || memberCreditHistoryCategory == "RESTORED") {
            "+${memberCreditHistoryAmountCredit}"
        } else {
            "-${memberCreditHistoryAmountCredit}"
        }
    }

    fun isAmountTextColor(): Int {
        // Same test as isAmountText, so sign and color stay matched.
        return if (memberCreditHistoryCategory == "ISSUED" || memberCreditHistoryCategory == "RESTORED") {
            R.color.color415fce
        } else {
            R.color.colorff5f6b
        }
    }
}
