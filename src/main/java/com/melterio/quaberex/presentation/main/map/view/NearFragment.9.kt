package com.melterio.quaberex.presentation.main.map.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Vibrator
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.naver.maps.geometry.LatLng
import com.naver.maps.map.NaverMap
import com.naver.maps.map.j_2
import com.naver.maps.map.overlay.Overlay
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.PinAd
import com.melterio.quaberex.data.entity.Shop
import com.melterio.quaberex.presentation.main.view.ContainerActivity
import com.melterio.quaberex.presentation.shopDetail.view.ShopDetailActivity
import app.binding.LayoutRequestOpenShopOnMapBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import app.quaberex.util.IntentExtras as IntentConsts
import app.quaberex.util.UrlResolver

class NearFragment : Fragment(), j_2, NaverMap.OnCameraIdleListener, Overlay.OnClickListener {
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    private val lessonDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onShopDetailResult(it)
    }

    private val vibrator: Vibrator by lazy {
        requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private lateinit var locationSource: hd.b_2

    private var naverMap: NaverMap? = null

    private var hasPossibleTime = false


    private fun bindPinAd(ad_item: PinAd) {
        // A null or zero id releases the selected marker, but the image, texts and click handler
        // below are still bound.
        if(ad_item.id==null||ad_item.id == 0){

            releaseSelectedPinAdMarker {}
        }

        Glide.with(this)
            .load(ad_item.detail_image)
            .into(binding.pinAdLayout.pinAdImageView)
        binding.pinAdLayout.pinAdImageView.clipToOutline = true

        // The first replace turns a literal backslash followed by "n" into a line break, and the
        // second normalizes real newlines, so both forms show as line breaks. A null title becomes
        // an empty string.
        binding.pinAdLayout.pinAdTitleTextView.text = (ad_item.title?:"").replace("\\n", System.getProperty("line.separator")).replace("\n", System.getProperty("line.separator"))
        binding.pinAdLayout.pinAdContentTextView.text = (ad_item.content?:"").replace("\\n", System.getProperty("line.separator")).replace("\n", System.getProperty("line.separator"))
        // Each call adds another click subscription, and the empty error handler swallows stream
        // errors.
        viewModel += ClickThrottle.throttleClick(binding.pinAdLayout.pinAdContainer)
            .observeOn(iy.a_2.mainThread())
            .subscribe({ onPinAdClicked(ad_item) }, { })
    }

    private fun openShopDetail(view: View) {
        var m_Shop = (viewModel.currentShopLiveData.value as Shop?)
        if(m_Shop != null) {
            // hasPossibleTime is passed as the string "true" or "false". A marker_ad of "Y" sends
            // "marker", otherwise an empty string.
            ShopDetailActivity.startActivityForResult(
                activity as ContainerActivity,
                lessonDetailLauncher,
                m_Shop.shop_id,
                "내주변 지도",
                if(hasPossibleTime)"true" else "false",
                if(m_Shop.marker_infos?.marker_ad == "Y") "marker" else ""
            )
        }
    }

    companion object {
        fun newInstance(): NearFragment {
            return NearFragment()
        }
    }

    /**
     * The shop list reloads only on RESULT_OK. Any other result leaves the list unchanged.
     */
    private fun onShopDetailResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            reloadShopList()
        }
    }

    private fun onPinAdClicked(pinAd: PinAd) {
        // A null id is logged here as 0, but the analytics event below receives the text "null".
        viewModel.logBannerClickEvent("map_click_pin_ad_detail", "map_pin", pinAd.title.orEmpty(), pinAd.id ?: 0)
        val isInAppAuth = UrlResolver.isInAppAuth(pinAd.url)
        activity?.let { ctx ->
            AnalyticsTracker.logEvent(ctx, "map_click_pin_ad_detail", "title" to pinAd.title.orEmpty(), "id" to pinAd.id.toString())
            val urlType = if (isInAppAuth) "internal" else "outside"
            ctx.startActivity(r10.a_2.createIntent(ctx, WebViewActivity::class.java, arrayOf(
                "EDATA_WEB_URL" to pinAd.url,
                "URL_TYPE" to urlType,
                "EDATA_TITLE" to ""
            )))
        }
    }

    fun handleIntentExtras(intent: Intent?) {
        // With no intent or missing extras, both coordinates stay 0.0 and the camera still moves
        // to 0,0.
        val lat = intent?.getDoubleExtra(IntentConsts.EDATA_SELECT_AREA_Y, 0.0) ?: 0.0
        val lng = intent?.getDoubleExtra(IntentConsts.EDATA_SELECT_AREA_X, 0.0) ?: 0.0
        val shopId = intent?.getStringExtra(IntentConsts.EDATA_SELECT_SHOP_ID)
        val instructorId =
            intent?.getIntExtra(IntentConsts.EDATA_SELECT_INSTRUCTOR_ID, 0) ?: 0
        val drivingRangeId = intent?.getStringExtra(IntentConsts.EDATA_SELECT_DRIVING_RANGE_ID)
        val viewType = intent?.getStringExtra(IntentConsts.EDATA_SEARCH_VIEW_TYPE)

        // Zoom in closer when a specific shop, instructor or driving range was selected
        val zoomLevel = when {
            // Any selected target zooms to 16.0. A plain area search uses 13.0.
            !shopId.isNullOrEmpty() || instructorId > 0 || !drivingRangeId.isNullOrEmpty() ->
                16.0
            else ->
                13.0
        }

        // CameraAnimation.None with duration 0 jumps to the target without animating.
        naverMap?.moveCamera(com.naver.maps.map.CameraUpdate.scrollAndZoomTo(
            LatLng(lat, lng),
            zoomLevel
        ).animate(com.naver.maps.map.CameraAnimation.None, 0))

        closeSelectedShop()


        // Compares before assigning so the setter only runs when the state actually differs.
        if(shopListBehavior.state != 4)shopListBehavior.state = 4

        // A shop id or the SG view type is checked first, so it wins even when instructorId is
        // above 0.
        if (!shopId.isNullOrEmpty() || viewType == IntentConsts.EDATA_SEARCH_VIEW_TYPE_SG) {
            (activity as? ContainerActivity)?.onScreenMoreButtonClicked()
        } else if (instructorId > 0 || viewType == IntentConsts.EDATA_SEARCH_VIEW_TYPE_LP) {
            (activity as? ContainerActivity)?.onInstructorMoreButtonClicked()
        } else if (!drivingRangeId.isNullOrEmpty() || viewType == IntentConsts.EDATA_SEARCH_VIEW_TYPE_DR) {
            (activity as? ContainerActivity)?.onDrivingRangeButtonClicked()
        }

        // Selection runs 500 ms later off the main thread. A driving range id takes precedence
        // over a shop id, and instructorId is only used with a shop id.
        CoroutineScope(Dispatchers.IO).launch {
            delay(500L)
            if (!drivingRangeId.isNullOrEmpty()) {
                viewModel.selectSearchedDrivingRange(drivingRangeId, intent?.getStringExtra(IntentConsts.EDATA_SEARCH_VIEW_TYPE))
            } else if (!shopId.isNullOrEmpty()) {
                viewModel.selectSearchedShop(shopId, instructorId)
            }
        }

    }

    private fun moveToLocation(lat: Double, lng: Double) {
        val currentPosition = LatLng(lat, lng)

        naverMap?.moveCamera(
            com.naver.maps.map.CameraUpdate.scrollAndZoomTo(currentPosition, 14.0)
        )

        // Tracking mode is only touched once locationSource has been assigned.
        if(::locationSource.isInitialized ) {

            if (naverMap?.locationTrackingMode != com.naver.maps.map.LocationTrackingMode.Follow)
                naverMap?.locationTrackingMode = com.naver.maps.map.LocationTrackingMode.Follow
        }
    }

    private fun showShopDialog() {
        activity?.let { activity ->
            val dialogBinding = LayoutRequestOpenShopOnMapBinding.inflate(layoutInflater)

            val dialog = AlertDialog.Builder(activity)
                .setView(dialogBinding.root)
                .create()

            dialogBinding.exitButton.setOnClickListener { view_ ->
                dismissDialog(dialog, view_)
            }
            dialogBinding.requestOpenShopContainer.setOnClickListener { view_ ->
                openShopFromDialog(dialog, view_)
            }

            // Back presses and outside taps can't close the dialog, so only its two buttons can.
            dialog.setCancelable(false)
            dialog.show()
            // Background and size are applied after show(), once the dialog window exists. The
            // size is 328 by 325 dp.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            dialog.window?.setLayout(
                AppUtils.convertDpToPixel(328f, activity),
                AppUtils.convertDpToPixel(325f, activity)
            )
        }
    }
}
