/*
 * Forwards payment, card and billing-key calls to PaymentService, except the card list, which
 * comes from CardService. Arguments are neither checked nor transformed, apart from the cases
 * noted below.
 */
package app.repository

import com.melterio.quaberex.data.api.CardService
import com.melterio.quaberex.data.api.PaymentService

class PaymentRepository(
    private val paymentService: PaymentService,
    private val cardService: CardService,
) {

    /**
     * There are two overloads: an Int id and a String payment id reach different PaymentService
     * methods, chosen by the argument type.
     */
    fun getPaymentSingle(
        id: Int,
    ) = paymentService.getPaymentSingle(
        id
    )

    fun getPaymentSingle(
        paymentId: String,
    ) = paymentService.getPaymentSingle(
        paymentId
    )

    fun addCard(
        userId: String,
        cardNumber: String,
        expiry: String,
        birth: String,
        pwd2digit: String,
        extra: String?
    ) = paymentService.addCardSingle(
        userId, cardNumber, expiry, birth, pwd2digit, extra
    )

    /**
     * The user id is sent inside a map under the key user_id, next to the card id.
     */
    fun deleteCard(
        userId: String,
        cardId: String,
    ) = paymentService.deleteCard(
        mapOf("user_id" to userId),
        cardId
    )

    fun getCard() = cardService.getCardListSingle()

    fun getPaymentAmountByInstructorSingle() = paymentService.getPaymentAmountByInstructorSingle()

    /**
     * Null arguments pass through unchanged, so each omitted filter reaches the service as null.
     */
    fun getPaymentListSingle(
        offset: Int? = null,
        limit: Int? = null,
        isInstructor: Boolean? = null,
    ) = paymentService.getPaymentListSingle(
        offset,
        limit,
        isInstructor
    )

    fun patchCardNickName(
        cardId: String,
        nickName: String,
    ) = paymentService.patchCardNickName(
        cardId,
        nickName,
    )

    fun patchDefaultCard(
        userId: String,
        cardId: String,
    ) = paymentService.patchCard(
        userId,
        cardId,
    )

    fun postKakaoBillingKeySingle() = paymentService.postKakaoBillingKey()
    fun postTossBillingKeySingle() = paymentService.postTossBillingKey()
}
