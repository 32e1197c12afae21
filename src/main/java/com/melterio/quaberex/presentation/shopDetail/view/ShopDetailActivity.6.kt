package com.melterio.quaberex.presentation.shopDetail.view

import app.shop.ui.ImmediateBookAdapter3
import android.os.Vibrator
import android.view.View
import android.view.animation.AlphaAnimation
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.naver.maps.map.j_2
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.presentation.joinShare.view.JoinShareActivity
import com.melterio.quaberex.presentation.postList.view.PostListActivity
import app.binding.ActivityShopDetailBinding
import app.binding.ShopDiscountCouponPopupBinding
import androidx.transition.AutoTransition as b_2
import androidx.transition.TransitionManager as o_2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import popup.ReviewBottomSheetDialog
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.IntentExtras
import app.quaberex.util.PreferenceHelper

class ShopDetailActivity : AppCompatActivity(), j_2 {

    lateinit var binding: ActivityShopDetailBinding
    val viewModel by viewModel<ShopDetailViewModel>()
    private val tracker by inject<ImmediateBookAdapter3>()
    private val vibrator by inject<Vibrator>()

    companion object

    /**
     * Swaps the container's constraints for those in the hidden view-count layout, animated from
     * the view-count layout's root.
     */
    private fun animateViewCountLayout() {
        val cs = ConstraintSet()
        cs.load(this, R.layout.layout_shop_view_count_hidden)
        val transition = b_2()
        transition.setDuration(600L)
        // The delayed transition must begin before applyTo so the constraint change is animated
        // over 600 ms instead of jumping straight to the end state.
        o_2.beginDelayedTransition(binding.shopViewCountLayout.root, transition)
        cs.applyTo(binding.container)
    }

    private fun showBottomViewCount(activity: ShopDetailActivity, event: Any?) {
        activity.showViewCount("bottom")
    }

    private fun showTopViewCount(activity: ShopDetailActivity, event: Any?) {
        activity.showViewCount("top")
    }

    private fun fadePointNotice(activity: ShopDetailActivity, event: Any?) {
        activity.binding.pointNotiContainer.animation = AlphaAnimation(1f, 0f).apply {
            duration = 1000
        }
        // INVISIBLE rather than GONE keeps the container's space, so the views around it do not
        // shift when the notice fades.
        activity.binding.pointNotiContainer.visibility = View.INVISIBLE
    }

    private fun openPostList(activity: ShopDetailActivity, event: Any?) {
        // Does nothing until shop data has loaded.
        activity.viewModel.shopLiveData.value?.let {
            PostListActivity.startActivity(activity, it.shop_id, it.shop_name)
        }
    }

    private fun copyShopAddress(activity: ShopDetailActivity, dialog: BottomSheetDialog, event: Any?) {
        activity.viewModel.onUrlCopyButtonClicked()
        dialog.dismiss()

        AnalyticsTracker.logEvent(activity, "shop_click_detail",
                *AnalyticsTracker.makeShopProperty(activity.viewModel.shopLiveData.value, "type" to "copy address"))
    }

    private fun openJoinShare(activity: ShopDetailActivity, dialog: BottomSheetDialog, event: Any?) {
        // Falls back to an empty id when shop data has not loaded, and still opens
        // JoinShareActivity.
        val shopId = activity.viewModel.shopLiveData.value?.shop_id ?: ""
        JoinShareActivity.startActivity(activity, shopId)
        dialog.dismiss()
    }

    private fun showDiscountCoupon(id: String) {
        val dialog = ReviewBottomSheetDialog(this)
        val viewBinding = ShopDiscountCouponPopupBinding.inflate(layoutInflater)

        viewBinding.shopDiscountCouponWebView.let {
            it.webViewClient = WebViewClient()
            it.webChromeClient = WebChromeClient()
            it.settings.let { webSettings ->
                webSettings.useWideViewPort = true
                webSettings.javaScriptEnabled = true
                // Never serves a cached page, so each opening requests the coupon page from the
                // server again.
                webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                webSettings.setSupportZoom(false)
                webSettings.loadsImagesAutomatically = true
                webSettings.domStorageEnabled = true
            }
            val address = "${AgmGlobal.getServerUrl()}/discount-coupon/${id}/?user_id=${AgmGlobal.getKakaoId(this)}"
            val quaberexKey = PreferenceHelper.getPreferenceString(this, IntentExtras.PREF_QUABEREX_API_KEY, "")
            // The stored API key goes out as request headers built by makeHeaderMap, and is empty
            // when none was saved.
            it.loadUrl(address, AppUtils.makeHeaderMap(this, quaberexKey))
        }

        viewBinding.shopDiscountCouponExitButton.setOnClickListener { view -> dialog.dismiss() }

        // A transparent window lets the popup layout's own background show at its edges.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(viewBinding.root)
        dialog.show()
    }
}
