package com.melterio.quaberex.presentation.book.bookDetail.view

import app.quaberex.util.AnalyticsTracker
import android.view.View
import app.base2.BaseActivity
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.FeedTemplate
import com.kakao.sdk.template.model.Link
import com.naver.maps.map.j_2
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.PaymentDetail
import com.melterio.quaberex.presentation.friendsInvitation.view.FriendsInvitationActivity
import app.binding.ActivityBookDetailBinding
import app.binding.LayoutHideBookPopupBinding
import app.dialog.DialogSingle
import iy.a_2
import jz.b_2
import navigation.IntentFactory
import toast.ToastUtils

class BookDetailActivity : BaseActivity(), j_2 {

    private lateinit var binding: ActivityBookDetailBinding

    private fun shareKakaoFeed(url: String) {
        val description = AgmGlobal.getName(this) + "님의 초대장이 도착했어요.\n초대를 수락하고 즐거운 시간 보내세요!"

        val content = Content(
            title = "[스크린 라운드 초대장]",
            description = description,
            imageUrl = "https://static.example/Group+52452.png",
            link = Link(
                mobileWebUrl = url,
                webUrl = url
            )
        )

        val buttons: List<Button> = listOf(
            Button(
                title = "초대장 수락하기",
                link = Link(
                    mobileWebUrl = url,
                    webUrl = url
                )
            )
        )


        val feedTemplate = FeedTemplate(
            content = content,
            buttons = buttons
        )

        val map: MutableMap<String, String> = HashMap()
        // The backslash stops Kotlin interpolation, so the literal "${...}" text is sent as the
        // argument value.
        map["user_id"] = "\${current_user_id}"
        map["product_id"] = "\${shared_product_id}"

        // The template is built on the io scheduler and the result handled on the main thread,
        // because startActivity and toasts need the UI thread.
        viewModel += LinkClient.rx.defaultTemplate(context, feedTemplate, map)
            .subscribeOn(b_2.io())
            .observeOn(a_2.mainThread())
            .subscribe({ result -> startActivity(result.intent) }) {
                // An error with no message shows no toast.
                it.message?.let { str -> ToastUtils.toast(this, str) }
            }
    }

    private fun onCancelButtonClicked(o: Any) {
        // A selected cancel button opens the web cancel page. A missing book id gives an empty
        // book_id parameter.
        if (binding.cancelButton.isSelected) {
            AnalyticsTracker.logEvent(
                this,
                "booking_click_detail",
                "type" to "cancel"
            )

            val url =
                AgmGlobal.webUrl +
                    "/book/cancel/?book_id=" +
                    (viewModel.bookIdLiveData.value ?: "") +
                    "&inapp=true"

            IntentFactory.createIntent(
                this,
                WebViewActivity::class.java,
                "EDATA_WEB_URL" to url,
                "EDATA_TITLE" to "예약 취소",
                "URL_TYPE" to "internal"
            ).also(::startActivity)
        } else {
            val b = viewModel.bookLiveData.value

            // "success" here means the cancel window has passed, and the toast depends on
            // pay_type. Any other state, or no book, gets the already-cancelled message.
            if (b?.state == "success") {
                if (viewModel.paymentLiveData.value?.pay_type == "shop-voucher")
                    ToastUtils.toast(
                        this,
                        "취소/변경 가능 시간이 지났어요.\n환불 문의는 매장에 직접 전화해주세요!"
                    )
                else
                    ToastUtils.toast(
                        this,
                        "취소/변경 가능 시간이 지났어요.\n노쇼처리 되지 않도록 매장에 꼭 전화해주세요!"
                    )
            } else {
                ToastUtils.toast(
                    this,
                    "이미 취소나 실패된 예약입니다.\n예약 상태를 확인 해주세요!"
                )
            }
        }
    }

    private fun togglePaymentContainer() {
        // Anything not VISIBLE, including INVISIBLE, becomes VISIBLE.
        if (binding.paymentLayout.paymentContainer.visibility == View.VISIBLE) {
            binding.paymentLayout.paymentContainer.visibility = View.GONE
        } else {
            binding.paymentLayout.paymentContainer.visibility = View.VISIBLE
        }
    }

    private fun showPaymentDetail(paymentDetail: PaymentDetail) {
        with(binding.paymentLayout) {
            // The refund row shows only when refunded_amount is non-null and above zero. Null or
            // zero hides it.
            paymentDetail.refunded_amount?.let {
                if (it > 0) {
                    // "%,d" groups thousands by the default locale, so 12345 becomes "12,345".
                    refundedAmountTextView.text = String.format("%,d", paymentDetail.refunded_amount ?: 0)
                    refundAmountContainer.visibility = View.VISIBLE
                } else refundAmountContainer.visibility = View.GONE
            } ?: run {
                refundAmountContainer.visibility = View.GONE
            }

            priceTextView.text = String.format("%,d", paymentDetail.amount ?: 0)
            pointTextView.text = String.format("%,d", paymentDetail.original_point ?: 0)
            couponPriceTextView.text = String.format("%,d", paymentDetail.discount_by_coupon ?: 0)
            quaberexMoneyPriceTextView.text = String.format("%,d", paymentDetail.discount_by_e_coupon ?: 0)

            // Null amounts count as 0. While points plus both coupon discounts cover the refund,
            // real_amount is shown as is. Otherwise the refund is taken off and the discounts
            // added back. For example, real 30,000, refunded 20,000, points 1,000, coupons 2,000
            // and 0: 3,000 < 20,000, so 30,000 − 20,000 + 3,000 = 13,000 is shown.
            if ((paymentDetail.original_point ?: 0) +
                (paymentDetail.discount_by_coupon ?: 0) +
                (paymentDetail.discount_by_e_coupon ?: 0) >=
                (paymentDetail.refunded_amount ?: 0)) {

                totalTextView.text = String.format("%,d", (paymentDetail.real_amount ?: 0))

                paymentPriceTextView.text = "${String.format("%,d", (paymentDetail.real_amount ?: 0))}원"
            } else {

                val calculatedPrice =
                    (paymentDetail.real_amount ?: 0) -
                    (paymentDetail.refunded_amount ?: 0) +
                    (paymentDetail.original_point ?: 0) +
                    (paymentDetail.discount_by_coupon ?: 0) +
                    (paymentDetail.discount_by_e_coupon ?: 0)

                totalTextView.text = String.format("%,d", calculatedPrice)

                paymentPriceTextView.text = "${String.format("%,d", calculatedPrice)}원"
            }
        }
    }

    private fun openFriendsInvitation(o: Any) {
        IntentFactory.internalStartActivity(this, FriendsInvitationActivity::class.java)
    }

    private fun showDeletePopup() {
        val layout = LayoutHideBookPopupBinding.inflate(layoutInflater)

        viewModel += DialogSingle.Builder(this)
            .view(layout.root)
            .positiveButtonId(layout.yesButtonOnDeletePopup.id)
            .negativeButtonId(layout.noButtonOnDeletePopup.id)
            .cancelable(true)
            .build()
            .filter { it }
            .subscribe({
                AnalyticsTracker.logEvent(
                    this,
                    "booking_click_detail",
                    "type" to "hide_book",
                    "book_state" to viewModel.bookLiveData.value?.state.toString()
                )

                viewModel.onHideButtonClicked()
            }, { it.printStackTrace() })
    }
}
