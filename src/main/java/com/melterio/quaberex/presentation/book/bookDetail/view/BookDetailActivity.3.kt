package com.melterio.quaberex.presentation.book.bookDetail.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.base2.BaseActivity
import org.jetbrains.anko.browse
import com.naver.maps.map.j_2
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.repayment.view.RepaymentActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.binding.ActivityBookDetailBinding
import intents.IntentFactory
import com.tedpark.tedpermission.rx2.TedRx2Permission as PermissionBuilder
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.machineToAppScheme
import app.quaberex.util.machineToPlayStore
import app.quaberex.util.smoothScrollToView
import app.quaberex.util.toVarargArray

/**
 * Screen for one booking's details. Each click handler reads the view model's current LiveData
 * values, so anything not yet loaded is read as null.
 */
class BookDetailActivity : BaseActivity(), j_2 {

    private lateinit var binding: ActivityBookDetailBinding
    private val observer = ContactItemDiffCallback

    private fun onShopDetailClick(it: Unit) {
        AnalyticsTracker.logEvent(this,"booking_click_detail", "type" to "shop")
        val bookTemp = viewModel.bookLiveData.value
        // memberId is null when the booking or its user is not loaded.
        val memberId = if(bookTemp == null) null else bookTemp?.user?.mem_id
        // A booking whose member id differs from the signed-in Kakao id is treated as shared, and
        // the shop screen gets a different entry label for analytics.
        if(memberId == AgmGlobal.getKakaoId(applicationContext)){
            viewModel.shopIdLiveData.value?.let { shopId -> ShopDetailActivity.startActivity(this@BookDetailActivity, shopId, "예약상세" )}
        }
        else{
            viewModel.shopIdLiveData.value?.let { shopId -> ShopDetailActivity.startActivity(this@BookDetailActivity, shopId, "공유받은 예약 화면") }
        }
    }

    private fun onShopCallClick(it: Unit) {
        // status is sent as an empty string when the booking is not loaded.
        val eventProperty = arrayOf("source" to "book_detail", "status" to viewModel.bookLiveData.value?.state.orEmpty())
        AnalyticsTracker.logEvent(this, "shop_call", *eventProperty)
        callShopPhone()
    }

    private fun onDutchSplitClick(it: Unit) {
        val eventProperty = viewModel.shopPropertyLiveData.value?.toVarargArray()
        // The event is logged only once shop properties are loaded. The split link opens either
        // way.
        if(eventProperty != null){
            AnalyticsTracker.logEvent(this, "booking_detail_dutch_complete",
                *AnalyticsTracker.makeShopProperty(viewModel.shop.value,
                    "book_id" to (viewModel.bookLiveData.value?.book_id.orEmpty()),
                    "sell_coupon" to viewModel.shop.value?.sell_coupon.toString(),
                    "payable" to viewModel.shop.value?.payable.toString(),
                    "immediate_book_payment" to viewModel.shop.value?.shopconfig?.immediate_book_payment.toString(),
                    "people" to (viewModel.bookLiveData.value?.person ?: 1).toString()
                )
            )
        }
        // This opens the KakaoPay split-money screen through the KakaoTalk app scheme.
        browse("kakaotalk://kakaopay/money/split", true)
    }

    private fun onDutchSplitDetailClick(it: Unit) {
        val eventProperty = viewModel.shopPropertyLiveData.value?.toVarargArray()
        if(eventProperty != null){
            AnalyticsTracker.logEvent(this, "booking_detail_dutch_complete",
                *AnalyticsTracker.makeShopProperty(viewModel.shop.value,
                    "book_id" to (viewModel.bookLiveData.value?.book_id.orEmpty()),
                    "sell_coupon" to viewModel.shop.value?.sell_coupon.toString(),
                    "payable" to viewModel.shop.value?.payable.toString(),
                    "immediate_book_payment" to viewModel.shop.value?.shopconfig?.immediate_book_payment.toString(),
                    "people" to (viewModel.bookLiveData.value?.person ?: 1).toString()
                )
            )
        }
        browse("kakaotalk://kakaopay/money/split", true)
    }

    private fun scrollToPaymentSection() {
        smoothScrollToView(binding.scrollView, binding.paymentLayout.paymentTitleContainer)
    }

    private fun onLoginClick(it: Unit) {
        AnalyticsTracker.logEvent(this, "book_detail_screen_login_click", "type" to viewModel.shop.value?.shop_machine.toString())
        // Nothing happens when the shop has no machine or the machine maps to no app scheme.
        viewModel.shop.value?.shop_machine?.let { machineInfo ->
            machineToAppScheme(machineInfo)?.let {
                // browse reports whether the link could be opened. A false result triggers the
                // store fallback below.
                if(!browse(it, true)){
                    // The app is not installed: fall back to its store page
                    viewModel.shop.value?.shop_machine?.let { machine ->
                        machineToPlayStore(machine)?.let {
                            browse(it, true)
                        }
                    }
                }
            }
        }
    }

    private fun onCopyAddressClick(it: Unit) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.let { clipBoard ->
            val clip = ClipData.newPlainText("주소 복사", viewModel.bookLiveData.value?.shop_addr.orEmpty())
            clipBoard.setPrimaryClip(clip)
        }
    }

    private fun onRepaymentClick(it: Unit) {
        //예약 상세
        viewModel.bookLiveData.value?.book_id?.let { it1 -> RepaymentActivity.startActivity(this,
            "", true, it1) }
    }

    private fun onRoadViewClick(it: Unit) {
        val bookTemp = viewModel.bookLiveData.value
        startActivity(
            IntentFactory.createIntent(
                this,
                WebViewActivity::class.java,
                arrayOf(
                    "EDATA_WEB_URL" to "https://golfbooking.example/panorama?lat=${bookTemp?.shop_latitude}&lng=${bookTemp?.shop_longitude}",
                    "EDATA_TITLE" to "${bookTemp?.shop_name}" + " - 거리뷰",
                    "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
                )
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        // This is logged after the road view is launched. "source" follows the shop properties in
        // the event.
        val eventProperty = viewModel.shopPropertyLiveData.value
        if (eventProperty != null) {
            AnalyticsTracker.logEvent(
                this, "road_view_click",
                *eventProperty.toVarargArray(),
                "source" to "book_detail"
            )
        }
    }

    private fun onCloseClick(it: Unit) {
        finish()
    }

    private fun onHoleInOneClick(it: Unit) {
        startActivity(
            IntentFactory.createIntent(
                this,
                WebViewActivity::class.java,
                arrayOf(
                    "EDATA_WEB_URL" to AgmGlobal.holeInOneEventUrl,
                    "EDATA_TITLE" to "홀인원 이벤트"
                )
            )
        )
    }

    /**
     * The CALL_PHONE permission is requested at runtime just before use.
     */
    @SuppressLint("MissingPermission")
    private fun callShopPhone() {
        viewModel += with(PermissionBuilder.with(this).setPermissions(Manifest.permission.CALL_PHONE).request()) {
            // The dialer opens only when the permission request succeeds. On failure the error is
            // printed and nothing is dialled.
            subscribe({
                viewModel.bookLiveData.value?.shop_tel?.let {
                    // ACTION_DIAL only pre-fills the number. The user still places the call.
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
                }
            }, {
                it.printStackTrace()
            })
        }
    }

}
