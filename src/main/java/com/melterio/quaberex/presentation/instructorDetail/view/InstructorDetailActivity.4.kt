package com.melterio.quaberex.presentation.instructorDetail.view

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.viewModels
import app.base2.BaseActivity
import browser.BrowserUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity
import app.binding.ShopDetailShareBottomSheet
import app.binding.ShopDetailTrafficPopupBinding
import dialog.ReviewBottomSheetDialog
import intents.IntentFactory
import com.kakao.sdk.navi.NaviClient as NavigationIntentHelper
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils

class InstructorDetailActivity : BaseActivity() {
    val viewModel by viewModels<InstructorDetailViewModel>()

    /**
     * Share sheet. Each option logs the click, performs its action, then closes the sheet.
     */
    private fun showShareSheet() {
        val bottomSheetDialog: BottomSheetDialog = ReviewBottomSheetDialog(this)
        val bind: ShopDetailShareBottomSheet =
            ShopDetailShareBottomSheet.inflate(this.layoutInflater)
        bind.exitButtonOnShare.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bind.kakaoShareContainer.setOnClickListener {
            // Before the instructor data loads, this is an empty map, so the event still fires
            // with only the type.
            val property = (viewModel.instructorEventPropertyLiveData.value ?: emptyMap())
            val list = mutableListOf<Pair<String, Any>>()
            // The share type goes first, followed by the instructor properties.
            list.add("type" to "kakao")
            list.addAll(AnalyticsTracker.makeInstructorProperty(property))
            AnalyticsTracker.safeEvent(this@InstructorDetailActivity, "lesson_profile_share_click", *list.toTypedArray())
            viewModel.onKakaoLinkClicked()
            bottomSheetDialog.dismiss()
        }
        bind.copyLinkContainer.setOnClickListener {
            val property = (viewModel.instructorEventPropertyLiveData.value ?: emptyMap())
            val list = mutableListOf<Pair<String, Any>>()
            list.add("type" to "copy_link")
            list.addAll(AnalyticsTracker.makeInstructorProperty(property))
            AnalyticsTracker.safeEvent(this@InstructorDetailActivity, "lesson_profile_share_click", *list.toTypedArray())
            viewModel.onUrlCopyButtonClicked()
            bottomSheetDialog.dismiss()
        }
        // The share-to-join option is hidden on this screen.
        bind.shareShopToJoinContainer.visibility = View.GONE
        // A transparent window lets the inflated layout supply the sheet's background.
        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(bind.root)
        bottomSheetDialog.show()
    }

    /**
     * Builds the navigation chooser. Coordinates and name are read once when the sheet opens, so
     * every option targets the same destination.
     */
    private fun showNaviChooser() {
        val bottomSheetDialog = ReviewBottomSheetDialog(this)
        val inflate = ShopDetailTrafficPopupBinding.inflate(this.layoutInflater)

        // Each coordinate tries latitude/longitude, then getLatitude/getLongitude, and falls back
        // to 0.0, so a missing location still opens the app instead of throwing.
        val latitude = viewModel.instructorLiveData.value?.latitude ?: viewModel.instructorLiveData.value?.getLatitude ?: 0.0
        val longitude = viewModel.instructorLiveData.value?.longitude ?: viewModel.instructorLiveData.value?.getLongitude ?: 0.0
        // The academy name is preferred, then the instructor name, then an empty label.
        val false_name = viewModel.instructorLiveData.value?.academyinfo_set?.name ?: viewModel.instructorLiveData.value?.name ?: ""

        inflate.tmapNaviContainer.setOnClickListener {
            BrowserUtils.browse(
                this@InstructorDetailActivity,
                "tmap://route?goalx=$longitude&goaly=$latitude&goalname=$false_name",
                true
            ).let {
                // When browse reports false, the store page for that app is opened instead.
                if (!it) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.skt.tmap.ku")
                        )
                    )
                }
            }
            // Logged whether the app opened or the store page did.
            AnalyticsTracker.safeEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "티맵"
            )
            bottomSheetDialog.dismiss()
        }

        inflate.naverNaviContainer.setOnClickListener {
            BrowserUtils.browse(
                this@InstructorDetailActivity,
                "navermaps://?menu=location&pinType=place&lat=$latitude&lng=$longitude&title=$false_name",
                true
            ).let {
                if (!it) {
                    startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("market://details?id=com.nhn.android.nmap")
                        )
                    )
                }
            }
            AnalyticsTracker.safeEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "네이버"
            )
            bottomSheetDialog.dismiss()
        }

        // 카카오내비를 수행하기 위하여 실행되는 코드
        inflate.kakaoNaviContainer.setOnClickListener {
            // Checked first so the navigation intent is only started when the package is present;
            // otherwise the store page opens.
            if (AppUtils.isInstalledPackage(this@InstructorDetailActivity, "com.locnall.KimGiSa")) {
                // 카카오내비 실행
                startActivity(NavigationIntentHelper.getInstance().navigateIntent(
                    Location(false_name, longitude.toString(), latitude.toString()),
                    NaviOption(coordType = CoordType.WGS84)))
            } else {
                // 카카오내비 설치 유도
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=com.locnall.KimGiSa")
                    )
                )
            }
            AnalyticsTracker.safeEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "카카오"
            )
            bottomSheetDialog.dismiss()
        }

        inflate.kakaoMapContainer.setOnClickListener {
            if (AppUtils.isInstalledPackage(this@InstructorDetailActivity, "net.daum.android.map")) {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("daummaps://look?p=$latitude,$longitude")
                    )
                )
            } else {
                startActivity(
                    Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("market://details?id=net.daum.android.map")
                    )
                )
            }
            AnalyticsTracker.safeEvent(
                this@InstructorDetailActivity,
                "navigation_popup_click",
                "source" to "instructor_academy_detail",
                "action" to "카카오"
            )
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.window?.setBackgroundDrawableResource(R.color.transparent)
        bottomSheetDialog.setContentView(inflate.root)
        bottomSheetDialog.show()
    }

    /**
     * Opens the street view page in the in-app web view, using the same coordinate and name
     * fallbacks as the chooser.
     */
    private fun openRoadView(few: Unit?) {
        val latitude = viewModel.instructorLiveData.value?.latitude ?: viewModel.instructorLiveData.value?.getLatitude ?: 0.0
        val longitude = viewModel.instructorLiveData.value?.longitude ?: viewModel.instructorLiveData.value?.getLongitude ?: 0.0
        val title = viewModel.instructorLiveData.value?.academyinfo_set?.name ?: viewModel.instructorLiveData.value?.name ?: ""

        // 거리뷰
        val roadViewUrl = "https://golf-maps.example/panorama?lat=$latitude&lng=$longitude"
        // The extra keys are the names WebViewActivity reads its URL, title and user agent from.
        val intent = IntentFactory.createIntent(
            this,
            WebViewActivity::class.java,
            "EDATA_WEB_URL" to roadViewUrl,
            "EDATA_TITLE" to "$title - 거리뷰",
            "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        AnalyticsTracker.safeEvent(
            this,
            "road_view_click",
            "source" to "instructor_academy_detail"
        )
    }

    /**
     * Does nothing while the instructor is not loaded.
     */
    private fun openMapDetail() {
        viewModel.instructorLiveData.value?.let { instructor ->
            MapDetailActivity.startActivity(
                this,
                viewModel.instructorLiveData.value?.academyinfo_set?.name ?: viewModel.instructorLiveData.value?.name ?: "",
                instructor.latitude ?: instructor.getLatitude ?: 0.0,
                instructor.longitude ?: instructor.getLongitude ?: 0.0,
                instructor.address ?: "",
                "instructor_academy_detail"
            )
        }
    }
}
