package com.melterio.quaberex.presentation.shopDetail.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.R
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.sales.view.SalesActivity
import com.melterio.quaberex.presentation.shopEventList.view.ShopEventListActivity
import app.binding.ActivityShopDetailBinding
import dialog.ReviewBottomSheetDialog
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils

/**
 * Shop detail screen. It also receives the map-ready callback as an OnMapReadyCallback.
 */
class ShopDetailActivity : AppCompatActivity(), OnMapReadyCallback {

    lateinit var binding: ActivityShopDetailBinding


    /**
     * Scoped to this activity, so shop data survives configuration changes. Every action below
     * reads the shop from shopLiveData.
     */
    val viewModel by viewModels<ShopDetailViewModel>()


    /**
     * 보는 중인 유저 수 배너를 애니메이션과 함께 표시
     */
    private fun showViewerCount(viewerCount: Int) {

        // The target constraints come from layout_shop_view_count and are applied onto
        // binding.container, so the view ids in both layouts must match.
        val set = ConstraintSet()
        set.load(this@ShopDetailActivity, R.layout.layout_shop_view_count)

        // 보는 중인 유저 수
        binding.shopViewCountLayout.viewerCountTextView.text =
            "${viewerCount}명이 보는 중, 만실되기 전에 예약하세요!"

        binding.shopViewCountLayout.viewerCountExitButton.setOnClickListener {
            onViewerExitClicked()
        }

        val autoTransition = AutoTransition().apply { setDuration(600L) }

        // This must run before applyTo so the constraint change is animated over 600 ms instead of
        // jumping at once.
        androidx.transition.TransitionManager.beginDelayedTransition(
            binding.shopViewCountLayout.root,
            autoTransition
        )

        set.applyTo(binding.container)
    }

    // onShareClicked - 공유 버튼 클릭시 공유 Dialog 출력
    private fun onShareClicked() {

        showShareOptionsSheet()

        // The spread passes the shop properties plus the "type" pair as vararg event properties.
        AnalyticsTracker.logEvent(
            context = this,
            name = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "type" to "share")
        )
    }

    private fun onViewerExitClicked() {
        animateViewCountLayout()
    }


    private fun onKakaoNaviClicked(
        activity: ShopDetailActivity,
        dialog: ReviewBottomSheetDialog,
        view: View
    ) {
        // 카카오 페키지 설치여부 파악하기
        viewModel.shopLiveData.value?.let {
            if (AppUtils.isInstalledPackage(activity, "com.locnall.KimGiSa")) { // 카카오내비 패키지 명
                // Location takes longitude before latitude (x, y). WGS84 makes these raw GPS
                // degrees usable without conversion.
                val location = Location(
                    it.shop_name,
                    it.shop_longitude.toString(),
                    it.shop_latitude.toString()
                )

                val intent = NaviClient.instance.navigateIntent(
                    location,
                    NaviOption(coordType = CoordType.WGS84)
                )

                activity.startActivity(intent)
            } else {
                // 자동으로 설치 창 보내서 설치하게끔 연결 하는 메서드
                val webIntent =
                    Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.locnall.KimGiSa"))
                activity.startActivity(webIntent)
            }

            AnalyticsTracker.logEvent(
                context = this,
                name = "navigation_popup_click",
                *AnalyticsTracker.makeShopProperty(
                    viewModel.shopLiveData.value,
                    "source" to "shop_detail",
                    "action" to "카카오"
                )
            )

            dialog.dismiss()
        }
    }

    private fun onDaumMapClicked(
        activity: ShopDetailActivity,
        dialog: ReviewBottomSheetDialog,
        view: View
    ) {
        // 다음 맵 페키지 설치여부 파악하기
        viewModel.shopLiveData.value?.let {
            if (AppUtils.isInstalledPackage(activity, "net.daum.android.map")) { // 다음 맵 패키지 명
                // This URI takes latitude first, the reverse of the Kakao Location order.
                activity.startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("daummaps://look?p=${it.shop_latitude},${it.shop_longitude}")
                    )
                )
            } else {
                // 자동으로 설치 창 보내서 설치하게끔 연결 하는 메서드
                val intent =
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=net.daum.android.map")
                    )
                activity.startActivity(intent)
            }

            AnalyticsTracker.logEvent(
                context = this,
                name = "navigation_popup_click",
                *AnalyticsTracker.makeShopProperty(
                    viewModel.shopLiveData.value,
                    "source" to "shop_detail",
                    "action" to "카카오"
                )
            )

            dialog.dismiss()
        }
    }

    private fun onFoodClicked() {
        viewModel.onFNBButtonClicked()

        AnalyticsTracker.logEvent(
            context = this,
            name = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "type" to "food")
        )
    }

    private fun onMapBottomClicked() {
        viewModel.onMapButtonClicked()


        AnalyticsTracker.logEvent(
            context = this,
            name = "shop_click_detail",
            *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "type" to "map_bottom")
        )
    }

    private fun openShopEvents() {

        viewModel.shopLiveData.value?.let {
            // Nothing opens unless both the shop and its shop_id are present.
            it.shop_id?.let { id ->
                ShopEventListActivity.startActivity(
                    this@ShopDetailActivity,
                    id
                )
            }

        }
    }

    private fun openShopScore() {
        // Marks the result OK before leaving, so the caller gets OK when this activity finishes.
        setResult(Activity.RESULT_OK)

        // The score page is keyed by shop_id, while the memo and admin pages use idx.
        SalesActivity.startActivity(
            this@ShopDetailActivity,
            "http://admin.example/manage/score/${viewModel.shopLiveData.value?.shop_id}",
            "매장 score - ${viewModel.shopLiveData.value?.shop_name}"
        )
    }

    private fun openShopMemo() {
        setResult(Activity.RESULT_OK)

        SalesActivity.startActivity(
            this@ShopDetailActivity,
            "http://admin.example/manage/shop-memo/${viewModel.shopLiveData.value?.idx}/",
            "매장 메모 - ${viewModel.shopLiveData.value?.shop_name}"
        )
    }

    private fun openShopAdmin() {
        setResult(Activity.RESULT_OK)

        SalesActivity.startActivity(
            this@ShopDetailActivity,
            "http://admin.example/manage/shop/tbshop/${viewModel.shopLiveData.value?.idx}/change/",
            "매장 admin (메모) - ${viewModel.shopLiveData.value?.shop_name}"
        )
    }

}
