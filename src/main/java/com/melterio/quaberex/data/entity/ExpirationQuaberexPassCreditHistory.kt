/*
 * One pass credit record whose dates stay as strings; every field may be absent.
 */
package com.melterio.quaberex.data.entity

data class ExpirationQuaberexPassCreditHistory(
    val memberCreditId: String?= null,
    val memberCreditIssueDate: String?= null,
    val memberCreditExpireDate: String?= null,
    val memberCreditBalanceCredit: Int?= null
)
