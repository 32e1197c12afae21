/*
 * Describes one card record; all eleven fields are nullable and default to null, so any subset can
 * be supplied when building it.
 */
package com.melterio.quaberex.data.entity

data class Card(
    val userCreditCardId: String? = null,
    val userId: Int? = null,
    val shopId: String? = null,
    val cardUid: String? = null,
    val paymentTxChannelCd: String? = null,
    val userCreditCardDefault: Boolean? = null,
    val userCreditCardCardCompany: String? = null,
    val userCreditCardNumber: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val userCreditCardNickName: String? = null
)
