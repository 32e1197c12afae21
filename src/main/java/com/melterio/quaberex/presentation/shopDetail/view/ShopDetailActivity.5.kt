package com.melterio.quaberex.presentation.shopDetail.view

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.ClickThrottle as RxLiveData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.book.view.BookActivity
import app.shop.ui.ImmediateBookAdapter2
import app.marker.ShopMarkerView
import app.binding.PreBookingPopupBinding
import app.binding.ShareShopInfoByCaptureBinding
import app.binding.ShopDetailShareBottomSheet
import dialog.ReviewBottomSheetDialog
import org.jetbrains.anko.toast

//상점 상세페이지
class ShopDetailActivity : AppCompatActivity(), j_2 {

    private var naverMap: NaverMap? = null
    private var marker: Marker? = null

    private val helper by lazy {
        ImmediateBookAdapter2(this)
    }

    // A captured screen offers the share-by-capture popup
    private val screenCaptureCallback: Activity.ScreenCaptureCallback by lazy {
        // This runs when the user captures the screen, and offers the share-by-capture popup.
        Activity.ScreenCaptureCallback {
            showShareDialog()
        }
    }

    private fun showPreBookingSheet() {
        val dialog = ReviewBottomSheetDialog(this)
        val preBookingBinding = PreBookingPopupBinding.inflate(layoutInflater)

        preBookingBinding.run {
            preBookingTitleTextView.typeface = AppUtils.getPretendardMedium(this@ShopDetailActivity)

            exitButton.setOnClickListener {
                onPreBookingExitClicked(
                    dialog = dialog,
                    activity = this@ShopDetailActivity,
                    view = it,
                )
            }

            bookButton.setOnClickListener {
                onPreBookingBookClicked(
                    activity = this@ShopDetailActivity,
                    dialog = dialog,
                    view = it,
                )
            }
        }

        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(preBookingBinding.root)
        dialog.show()
    }

    private fun showShareOptionsSheet() {
        val dialog = ReviewBottomSheetDialog(this)
        val shareBottomSheetBinding = ShopDetailShareBottomSheet.inflate(layoutInflater)

        //-----------------------<뷰 클릭 정의>--------------------------//
        shareBottomSheetBinding.run {
            exitButtonOnShare.setOnClickListener {
                dismissSheetOnClick(dialog = dialog, view = it)
            }
            kakaoShareContainer.setOnClickListener {
                onKakaoLinkContainerClicked(
                    activity = this@ShopDetailActivity,
                    dialog = dialog,
                    view = it,
                )
            }
            copyLinkContainer.setOnClickListener {
                copyShopAddress(this@ShopDetailActivity, dialog = dialog, view = it)
            }
            shareShopToJoinContainer.setOnClickListener {
                openJoinShare(this@ShopDetailActivity, dialog = dialog, view = it)
            }
        }
        //-----------------------<뷰 클릭 정의>--------------------------//

        dialog.run {
            window?.setBackgroundDrawableResource(R.color.transparent)
            setContentView(shareBottomSheetBinding.root)
            show()
        }
    }

    private fun onBookButtonClicked() {
        val shop = viewModel.shopLiveData.value
        // Shops that are immediate-bookable every day get a toast pointing to the
        // immediate-confirm booking at the top instead of the normal booking flow. A null shop
        // falls through to the view model.
        if (shop != null && shop.immediate_bookable && viewModel.immadiateBookEveryDayLiveData.value == true) {
            toast(this, "상단 즉시확정 예약을 이용해주세요!")
        } else {
            viewModel.onBookButtonClicked()
        }
    }

    private fun onMapCopyClicked() {
        viewModel.onMapCopyButtonClicked()
    }

    private fun dismissSheetOnClick(
        dialog: BottomSheetDialog,
        view: View,
    ) {
        dialog.dismiss()
    }

    private fun onKakaoLinkContainerClicked(
        activity: ShopDetailActivity,
        dialog: BottomSheetDialog,
        view: View,
    ) {
        viewModel.onKakaoLinkClicked()
        dialog.dismiss()
    }

    private fun dismissShareDialog(
        dialog: AlertDialog,
        view: View,
    ) {
        dialog.dismiss()
    }

    private fun onKakaoShareButtonClicked(
        activity: ShopDetailActivity,
        dialog: AlertDialog,
        view: View,
    ) {
        // The share is logged with type "capture" before the link is sent and the popup is
        // dismissed.
        AnalyticsTracker.logEvent(
            context = activity,
            eventName = "share_shop_popup_click",
            Pair(
                "type",
                "capture",
            ),
        )
        viewModel.onKakaoLinkClicked()
        dialog.dismiss()
    }

    private fun showShareDialog() {
        val binding = ShareShopInfoByCaptureBinding.inflate(layoutInflater)
        val dialog =
            AlertDialog.Builder(this)
                .setView(binding.root).create()
        // Back presses and outside taps do not close this popup; only the share or exit button
        // does.
        dialog.setCancelable(false)

        binding.shareButton.setOnClickListener { onKakaoShareButtonClicked(this, dialog, it) }
        binding.exitButton.setOnClickListener { dismissShareDialog(dialog, it) }

        // The window background and size are set after show(), once the dialog has a window to
        // size. The popup is fixed at 328 x 312 dp.
        dialog.show()
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            AppUtils.convertDpToPixel(328f, this),
            AppUtils.convertDpToPixel(312f, this),
        )
    }

    private fun observeShopLocation() {
        viewModel.plusAssign(
            RxLiveData.toObservable(this, viewModel.shopLiveData)
                .subscribeOn(jz.b_2.io())
                .observeOn(iy.a_2.mainThread())
                .distinctUntilChanged()
                .subscribe(
                    { shop: Shop ->
                        val position =
                            LatLng(
                                shop.shop_latitude,
                                shop.shop_longitude,
                            )
                        // A new Marker is created on every distinct shop emission and kept in
                        // marker.
                        marker = Marker().apply {
                            this.position = position
                            this.icon = OverlayImage.fromView(
                                ShopMarkerView(this@ShopDetailActivity)
                            )
                            // If naverMap is still null, the marker is not attached and the camera
                            // move below is skipped.
                            map = naverMap
                        }
                        // Centres on the shop at zoom level 14.0.
                        naverMap?.moveCamera(CameraUpdate.scrollAndZoomTo(position, 14.0))
                    },
                    { t: Throwable ->
                        t.printStackTrace()
                    },
                ),
        )
    }

    private fun createTagView(tagName: String): TextView {
        return TextView(this).apply {
            textSize = 14f
            // Padding is 6 dp on the left, top and bottom, and 12 dp on the right.
            setPadding(
                AppUtils.dpToPx(context, 6f).toInt(),
                AppUtils.dpToPx(context, 6f).toInt(),
                AppUtils.dpToPx(context, 12f).toInt(),
                AppUtils.dpToPx(context, 6f).toInt(),
            )
            typeface = AppUtils.getPretendardBold(this@ShopDetailActivity)
            setTextColor(resources.getColor(R.color.color415fce, null))
            setBackgroundResource(R.drawable.background_chart_tag)
            layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // There is an 8 dp gap above each tag and to its right, and none on the left
                    // or bottom.
                    setMargins(
                        AppUtils.dpToPx(context, 0f).toInt(),
                        AppUtils.dpToPx(context, 8f).toInt(),
                        AppUtils.dpToPx(context, 8f).toInt(),
                        AppUtils.dpToPx(context, 0f).toInt(),
                    )
                }
            text = tagName
        }
    }

    //-----------------------<뷰 클릭 정의>--------------------------//
    private fun onPreBookingExitClicked(
        dialog: BottomSheetDialog,
        activity: ShopDetailActivity,
        view: View,
    ) {
        dialog.dismiss()
        AnalyticsTracker.logEvent(
            context = activity,
            eventName = "booking_prebooking",
            "action" to "나중에 하기",
            "id" to viewModel.shopLiveData.value?.idx.toString(),
            "title" to viewModel.shopLiveData.value?.shop_name.toString(),
            "shop type" to viewModel.shopLiveData.value?.shop_type.toString(),
            "coupon" to viewModel.shopLiveData.value?.has_coupon.toString(),
            "photo" to (viewModel.shopLiveData.value?.shop_image1?.contains("default") == false).toString(),
            "timetable" to viewModel.shopLiveData.value?.certification.toString(),
            "review" to ((viewModel.shopLiveData.value?.reviewcnt ?: 0) > 0).toString(),
            "immediate book" to viewModel.shopLiveData.value?.immediate_bookable.toString(),
        )
    }

    private fun onPreBookingBookClicked(
        activity: ShopDetailActivity,
        dialog: BottomSheetDialog,
        view: View,
    ) {
        // BookActivity starts only when shop_id is non-null. onBookOpened, dismiss and the event
        // log below run either way.
        viewModel.shopLiveData.value?.shop_id?.let {
            BookActivity.startActivity(
                activity,
                IntentExtras.BookMode.FLAG_VIEW_BOOK,
                it,
                showPrebookTooltip = true,
            )
        }
        viewModel.onBookOpened()
        dialog.dismiss()
        // This logs the same shop properties as the exit path, with a different action label.
        AnalyticsTracker.logEvent(
            context = activity,
            eventName = "booking_prebooking",
            "action" to "지금 사전예약",
            "id" to viewModel.shopLiveData.value?.idx.toString(),
            "title" to viewModel.shopLiveData.value?.shop_name.toString(),
            "shop type" to viewModel.shopLiveData.value?.shop_type.toString(),
            "coupon" to viewModel.shopLiveData.value?.has_coupon.toString(),
            "photo" to (viewModel.shopLiveData.value?.shop_image1?.contains("default") == false).toString(),
            "timetable" to viewModel.shopLiveData.value?.certification.toString(),
            "review" to ((viewModel.shopLiveData.value?.reviewcnt ?: 0) > 0).toString(),
            "immediate book" to viewModel.shopLiveData.value?.immediate_bookable.toString(),
        )
    }

    private fun onBusinessHourChecked(
        activity: ShopDetailActivity,
        event: Any?,
    ) {
        // The business-hour check is made through the passed activity's view model, not this
        // instance's.
        activity.viewModel.checkBusinessHourByCall()
    }

    private fun onShortAddressMapClicked(
        activity: ShopDetailActivity,
        event: Any?,
    ) {
        viewModel.onMapButtonClicked()
        // The shop properties come from makeShopProperty with type "short_address".
        // onMapTopClicked logs "map_top" so the two map entry points can be told apart.
        AnalyticsTracker.logEvent(
            this@ShopDetailActivity,
            "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(
                viewModel.shopLiveData.value,
                Pair("type", "short_address"),
            ),
        )
    }

    private fun onMapTopClicked(activity: ShopDetailActivity, event: Any?) {
        viewModel.onMapButtonClicked()
        AnalyticsTracker.logEvent(
            activity,
            eventName = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(
                viewModel.shopLiveData.value,
                Pair("type", "map_top")
            )
        )
    }
    //-----------------------<뷰 클릭 정의>--------------------------//
}
