package com.melterio.quaberex.presentation.drivingRangeDetail.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.binding.DrivingRangeDetailBinding
import app.booking.drivingrange.ReviewAdapter
import intents.IntentFactory
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.AppsFlyerTracker
import app.quaberex.util.IntentExtras
import util.MetaTracker
import app.marker.ShopMarkerView
import review.ReviewBottomSheetDialog
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.CameraUpdate
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.naver.maps.map.overlay.OverlayImage
import com.melterio.quaberex.presentation.drivingRangeDetail.viewModel.DrivingRangeDetailViewModel
import com.melterio.quaberex.presentation.mapDetail.view.MapDetailActivity

class DrivingRangeDetailActivity : AppCompatActivity(), OnMapReadyCallback {
    val viewModel: DrivingRangeDetailViewModel by viewModels()
    private lateinit var binding: DrivingRangeDetailBinding
    private var naverMap: NaverMap? = null
    private var marker: Marker? = null
    private val reviewAdapter = ReviewAdapter()

    // Registered while the activity is started (API 34+)
    private val screenCaptureCallback by lazy {
        Activity.ScreenCaptureCallback { }
    }

    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity reaches STARTED; registering in a click handler would throw.
     */
    private val subscribePassLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // Only a RESULT_OK return refreshes the subscription state; a cancelled pass screen
            // leaves it unchanged.
            viewModel.updateSubscribe()
        }
    }

    private fun setupViews() {
        // 뒤로
        binding.detailSection.ivBack.setOnClickListener {
            finish()
        }

        binding.detailSection.btnShare.setOnClickListener {
            showShareDialog()
        }

        binding.detailSection.btnLike.setOnClickListener {
            // Marks the result OK so a caller that opened this screen through launch() learns a
            // like may have changed.
            setResult(RESULT_OK)
            viewModel.onDrivingRangeLikeClicked()
        }

        binding.actionSection.btnSubscribe.setOnClickListener {
            // When onBuyClick returns false, the click ends here: no analytics event and no pass
            // screen.
            if (!AppsFlyerTracker.onBuyClick(this, "driving_detail")) return@setOnClickListener
            AnalyticsTracker.logEvent(this, "go_kcdpass_page_click",
                "source" to "driving_detail"
            )
            subscribePassLauncher.launch(SubscribePassActivity.Launcher.getIntent(this))
        }
        binding.detailSection.btnNavigation.setOnClickListener {
            viewModel.drivingRangeLiveData.value?.let { range ->
                AnalyticsTracker.logEvent(this, "navigation_button_click",
                    "source" to "driving_detail",
                    "target" to (range.shop_name ?: "")
                )
                ReviewBottomSheetDialog(
                    message = "길찾기 앱을 선택해주세요.",
                    buttons = listOf(
                        ReviewBottomSheetDialog.ButtonInfo(
                            text = "카카오",
                            style = ReviewBottomSheetDialog.ButtonStyle.PRIMARY,
                            onClick = { dialog, _ ->
                                showNavigationPopup(
                                    this,
                                    dialog,
                                    binding.root
                                )
                            }
                        )
                    )
                ).show(supportFragmentManager, ReviewBottomSheetDialog.TAG)
            }
        }

        binding.actionSection.btnMapDetail.setOnClickListener {
            openMapDetail()
        }

        val shopId = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID)
        val source = intent.getStringExtra(IntentExtras.EDATA_SOURCE)
        val openReviewTab = intent.getBooleanExtra(IntentExtras.EDATA_OPEN_REVIEW_TAB, false)
        // Without a shop id in the intent, the view model is never given one.
        shopId?.let { viewModel.setShopId(it, source) }

        if (openReviewTab) {
            // Posted so the click runs after onCreate has finished and the tab row is attached,
            // rather than during setup.
            binding.detailSection.tabReview.post {
                binding.detailSection.tabReview.performClick()
            }
        }
    }

    private fun observeViewModel() {
    }

    private fun showNavigationPopup(activity: DrivingRangeDetailActivity, dialog: ReviewBottomSheetDialog, view: View) {
        viewModel.drivingRangeLiveData.value?.let { range ->
            val latitude = range.shop_latitude
            val longitude = range.shop_longitude

            // daummaps://look?p=latitude,longitude <- 카카오맵 딥링크 특정경도 위도 위치 지정
            if (AppUtils.isInstalledPackage(activity, "net.daum.android.map")) {
                val kakaoMapURL = "daummaps://look?p=$latitude,$longitude"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(kakaoMapURL))
                startActivity(intent)
            } else {
                // Kakao Map is not installed, so the store page for its package opens instead.
                val uri =
                    Uri.parse("market://details?id=" + "net.daum.android.map")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

            AnalyticsTracker.logEvent(activity, "navigation_popup_click",
                "source" to "driving_detail",
                "action" to "카카오"
            )
            dialog.dismiss()
        }
    }

    private fun openMapDetail() {
        viewModel.drivingRangeLiveData.value?.let { range ->
            MapDetailActivity.startActivity(
                this,
                range.shop_name.toString(),
                range.shop_latitude?.toDoubleOrNull() ?: 0.0,
                range.shop_longitude?.toDoubleOrNull() ?: 0.0,
                range.shop_addr1 ?: "",
                "driving_range_detail"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrivingRangeDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
        observeViewModel()
        AppsFlyerTracker.logEvent(this, "af_kcdpass_rangeview")
        MetaTracker.logEvent(this, "meta_mo_kcdpass_rangeview")
    }

    override fun onDestroy() {
        // Detaches the marker from the map so the overlay does not outlive the activity.
        marker?.map = null
        super.onDestroy()
    }

    override fun onMapReady(naverMap: NaverMap) {
        this.naverMap = naverMap

        // Zoom buttons and gestures are off, so the map stays at the level set below.
        naverMap.uiSettings.apply {
            isZoomControlEnabled = false
            isZoomGesturesEnabled = false
        }

        viewModel.drivingRangeLiveData.value?.let { range ->
            val drivingRangePosition = LatLng(range.shop_latitude?.toDoubleOrNull() ?: 0.0, range.shop_longitude?.toDoubleOrNull() ?: 0.0)
            marker = Marker().apply {
                position = drivingRangePosition
                icon = OverlayImage.fromView(ShopMarkerView(this@DrivingRangeDetailActivity))
                map = naverMap
            }
            // Centres on the range at a fixed zoom of 14.0.
            naverMap.moveCamera(CameraUpdate.scrollAndZoomTo(drivingRangePosition, 14.0))
        }
    }

    companion object {
        /**
         * Use this variant when the caller needs a result back, such as the RESULT_OK set by the
         * like button; startActivity below returns none.
         */
        fun launch(activity: Activity, launcher: ActivityResultLauncher<Intent>, shopId: String, source: String, openReviewTab: Boolean = false) {
            launcher.launch(IntentFactory.createIntent(activity, DrivingRangeDetailActivity::class.java,
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_OPEN_REVIEW_TAB to openReviewTab))
        }

        fun startActivity(activity: Activity, shopId: String, source: String, openReviewTab: Boolean = false) {
            activity.startActivity(IntentFactory.createIntent(activity, DrivingRangeDetailActivity::class.java,
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_OPEN_REVIEW_TAB to openReviewTab))
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen-capture callback API exists only from API 34, so older devices skip
        // registration, and onStop skips it too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerScreenCaptureCallback(
                ContextCompat.getMainExecutor(this),
                screenCaptureCallback
            )
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(screenCaptureCallback)
        }
    }
}
