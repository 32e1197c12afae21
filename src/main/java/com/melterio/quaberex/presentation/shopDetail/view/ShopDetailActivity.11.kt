package com.melterio.quaberex.presentation.shopDetail.view

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.quaberex.util.AmpLogger
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import com.kakao.ad.common.json.ViewContent
import com.kakao.ad.tracker.send
import com.naver.maps.map.MapFragment
import com.naver.maps.map.NaverMap
import com.naver.maps.map.OnMapReadyCallback
import com.naver.maps.map.overlay.Marker
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.login.view.LoginActivity
import com.melterio.quaberex.presentation.shopDetail.viewModel.ShopDetailViewModel
import com.melterio.quaberex.presentation.shopEvent.view.ShopEventActivity
import app.binding.ActivityShopDetailBinding
import app.base2.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shop detail screen. It needs a non-empty shop id extra, and its map only starts following the
 * shop location once the NaverMap is ready.
 */
class ShopDetailActivity : AppCompatActivity(), OnMapReadyCallback {
    private lateinit var binding: ActivityShopDetailBinding
    private var naverMap: NaverMap? = null
    private var shopId: String? = null
    private var marker: Marker? = null
    val viewModel: ShopDetailViewModel by viewModel()
    private var lastReviewText = ""
    private var isPageLoaded = false

    companion object {
        fun startActivity(
            context: Context,
            shopId: String,
            source: String = "기타",
            bundle: Bundle? = null,
            openBook: Boolean = false,
            hasBlock: String? = "",
            ad_type: String? = "",
        ) {
            context.startActivity(
                r10.a_2.createIntent(context, ShopDetailActivity::class.java, arrayOf(
                    IntentExtras.EDATA_SHOP_ID to shopId,
                    IntentExtras.EDATA_SOURCE to source,
                    IntentExtras.EDATA_OPEN_BOOK to openBook,
                    IntentExtras.EDATA_HAS_BLOCK to hasBlock,
                    IntentExtras.EDATA_AD_TYPE to ad_type,
                )).apply {
                    // Callers may pass a non-Activity context, and Android requires this flag to
                    // start an activity from one.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }, bundle
            )
        }

        fun startActivityForResult(
            activity: BaseActivity,
            launcher: e.d_2<Intent>,
            shopId: String,
            source: String = "기타",
            hasBlock: String? = "",
            ad_type: String? = "",
        ) {
            // Unlike startActivity, no open-book extra is passed here and no new-task flag is
            // added.
            launcher.launch(r10.a_2.createIntent(activity, ShopDetailActivity::class.java, arrayOf(
                IntentExtras.EDATA_SHOP_ID to shopId,
                IntentExtras.EDATA_SOURCE to source,
                IntentExtras.EDATA_HAS_BLOCK to hasBlock,
                IntentExtras.EDATA_AD_TYPE to ad_type,
            )))
        }
    }

    override fun attachBaseContext(newBase: Context) {
        val context = ux.g_2.wrap(newBase)
        super.attachBaseContext(context)
    }

    /**
     * A successful post, post edit or member result reloads the reviews of the shop already shown.
     * An immediate-booking result reloads only the booking section. If no shop is loaded yet,
     * nothing is reloaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == IntentExtras.REQUEST_CODE_POST_WRITE && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadReviewItem(item)
            }
        } else if (requestCode == IntentExtras.REQUEST_CODE_POST && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadReviewItem(item)
            }
        } else if (requestCode == IntentExtras.REQUEST_CODE_MEMBER && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadReviewItem(item)
            }
        } else  if (requestCode == IntentExtras.REQUEST_CODE_FOR_IMMEDIATE_BOOK && resultCode == RESULT_OK) {
            viewModel.shopLiveData?.value?.let { item ->
                viewModel.loadImmediateBook(item)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityShopDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val fragmentManager = supportFragmentManager
        // Reuses the fragment the FragmentManager restored after recreation, so a second map is
        // never added to the same container.
        val mapFragment = fragmentManager.findFragmentById(R.id.mapView) as MapFragment?
            ?: MapFragment.newInstance().also {
                fragmentManager.beginTransaction().add(R.id.mapView, it).commit()
            }
        // The map may become ready after onCreate returns, so the location observer is started
        // from onMapReady rather than here.
        mapFragment.getMapAsync(this)

        // A missing extra and an empty one are handled the same way.
        val extraShopId = intent.getStringExtra(IntentExtras.EDATA_SHOP_ID) ?: ""
        shopId = extraShopId
        if (extraShopId.isEmpty()) {
            q10.i_2.toast(this, "잘못된 접근입니다!")
            finish()
        }

        lastReviewText = intent.getStringExtra(IntentExtras.EDATA_SOURCE) ?: ""
        val item = ViewContent().apply {
            tag = IntentExtras.TAG_SHOP_DETAIL_CLICK
            // shopId was just set from a non-null string, so this is the extra or an empty string,
            // never "null".
            content_id = shopId.toString()
        }
        item.send()

        observeViewModel()
        setUpViewsAndObservers()
        setupBarChart()
        val ad_type = intent.getStringExtra(IntentExtras.EDATA_AD_TYPE) ?: ""
        refreshShopInfo(ad_type)
    }

    override fun onStart() {
        super.onStart()
        // Screen capture callbacks exist only from API 34. Registration in onStart is paired with
        // removal in onStop. Removal finds the callback by instance, so getScreenCaptureCallback
        // must return the same object each time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerScreenCaptureCallback(ContextCompat.getMainExecutor(this), getScreenCaptureCallback())
        }
    }

    override fun onStop() {
        super.onStop()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            unregisterScreenCaptureCallback(getScreenCaptureCallback())
        }
    }

    override fun onDestroy() {
        // Detaches the marker from the map, and empties and destroys the price WebView before the
        // activity itself is torn down.
        marker?.map = null
        binding.shopInfoLayout.wvPrice.removeAllViews()
        binding.shopInfoLayout.wvPrice.destroy()
        super.onDestroy()
    }
    
    private fun onLikeClicked(shopId: String) {
        Log.d("LIKE_BUTTON_DEBUG", shopId.toString())
        // A null or empty Kakao id counts as logged out. The favorite analytics event below is
        // logged in both branches.
        if (AgmGlobal.getKakaoId(this).isNullOrEmpty()) {
            AlertDialog.Builder(this)
                .setTitle("확인")
                .setMessage("로그인이 필요합니다.")
                .setCancelable(true)
                .setPositiveButton(getString(R.string.confirm_ok)) { _, _ ->
                    startActivity(Intent(this, LoginActivity::class.java))
                }
                .setNegativeButton(getString(R.string.confirm_cancel)) { _, _ -> }
                .show()
        } else {
            viewModel.onLikeButtonClicked(shopId)
            // Reports a change to a caller that started this screen for a result.
            setResult(RESULT_OK)
        }
        AnalyticsTracker.logEvent(this, "shop_click_detail", *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, Pair("type", "favorite")))
    }

    // Logs the call for the shop, then opens the dialer with the given number
    private fun callShop(title: String, shopPhoneNumber: String) {
        // The dialer opens only after the call log succeeds. If logging fails, only the stack
        // trace is printed. Nothing happens before the shop is loaded.
        viewModel.shopLiveData.value?.shop_id?.let { id ->
            viewModel.plusAssign(
                viewModel.logCallCompletable(id, AgmGlobal.getKakaoId(this))
                    .subscribeOn(jz.b_2.io())
                    .observeOn(iy.a_2.mainThread())
                    .subscribe({ AppUtils.call(this, shopPhoneNumber) }, { it.printStackTrace() })
            )
        }
    }

    // Expands the connected room text to all its lines, or collapses it back to two
    private fun toggleConnectedRoomText() {
        // isPageLoaded acts as the expanded flag. While false, the text is limited to two lines.
        if (!isPageLoaded) {
            binding.shopImmediateBookLayout.connectedRoomTextView.maxLines =
                binding.shopImmediateBookLayout.connectedRoomTextView.lineCount
            binding.shopImmediateBookLayout.moreButton.text = "닫기"
        } else {
            binding.shopImmediateBookLayout.connectedRoomTextView.maxLines = 2
            binding.shopImmediateBookLayout.moreButton.text = "더보기"
        }
        isPageLoaded = !isPageLoaded
    }

    private fun openShopImageForm() {
        viewModel.shopImageFormUrlLiveData.value?.let { url ->
            val shopName = viewModel.shopLiveData.value?.shop_name ?: ""
            val address = viewModel.shopLiveData.value?.fullAddr ?: ""
            q10.e_2.browse(
                this,
                "$url?input8=$shopName&input51=$address&input12=${AgmGlobal.getPhoneNumber(this)}",
                true
            )
        }
    }

    private fun onDiscountCouponBannerClicked() {
        AnalyticsTracker.logEvent(this, "shop_discount_coupon_banner_click", *AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value))
        viewModel.shopLiveData.value?.shop_id?.let { id ->
            showDiscountCoupon(id)
        }
    }

    private fun openShopEvent() {
        viewModel.shopEventLiveData.value?.idx?.let { idx ->
            ShopEventActivity.startActivity(this, idx)
        }
    }

    private fun openOwnerForm() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.ownerFormUrlLiveData.value.toString()))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onMapReady(naverMap: NaverMap) {
        val settings = naverMap.uiSettings
        // Both zoom buttons and zoom gestures are turned off, so the user cannot zoom the map.
        settings.isZoomControlEnabled = false
        settings.isZoomGesturesEnabled = false
        this.naverMap = naverMap
        observeShopLocation()
    }

    override fun onResume() {
        super.onResume()
        // AmpLogger is cleared on every resume, not only on first start.
        AmpLogger.clear()
        binding.topBannerView.startAutoScroll(5000)
        binding.shopDetailBannerView.startAutoCycle(3000, true)
    }
}
