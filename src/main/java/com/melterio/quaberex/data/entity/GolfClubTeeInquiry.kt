/*
 * Holds one inquiry record: the manager's idx, nickname and phone, the last message and its time,
 * and the shop and tee last inquired about. Every field defaults to null.
 */
package com.melterio.quaberex.data.entity

data class GolfClubTeeInquiry(
    val idx: Int? = null,
    val managerIdx: Int? = null,
    val managerNickname: String? = null,
    val managerPhone: String? = null,
    val lastMessage: String? = null,
    val lastMessageTime: String? = null,
    val lastInquiryShopName: String? = null,
    val lastInquiryTeeIdx: String? = null,
    val lastInquiryTeeDate: String? = null,
    val lastInquiryTeeTime: String? = null
)
