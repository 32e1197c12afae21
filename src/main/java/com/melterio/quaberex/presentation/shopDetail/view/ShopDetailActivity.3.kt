package com.melterio.quaberex.presentation.shopDetail.view

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import app.binding.ActivityShopDetailBinding
import util.ActionType
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.highlight.Highlight
import com.gun0912.tedpermission.rx2.TedRxPermission
import com.kakao.ad.common.json.ViewContent
import com.kakao.ad.tracker.send
import com.kakao.sdk.link.LinkClient
import com.kakao.sdk.link.rx.rx
import com.kakao.sdk.template.model.Content
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.LocationTemplate
import com.naver.maps.map.OnMapReadyCallback
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.data.entity.Ratio
import com.melterio.quaberex.presentation.shopEvent.view.ShopEventActivity
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.schedulers.Schedulers.io
import org.jetbrains.anko.browse
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopDetailActivity : AppCompatActivity(), OnMapReadyCallback  {

    private var shopId: String? = null

    val viewModel by viewModel<ShopDetailViewModel>()

    private var averageScore = 0f

    lateinit var binding : ActivityShopDetailBinding

    private fun requestCallPermissionAndCall() {
        viewModel += TedRxPermission.with(this)
                .setPermissions(Manifest.permission.CALL_PHONE)
                .request()
                .subscribe({
                    viewModel.onCallButtonClicked()
                }, {
                    it.printStackTrace()
                })
    }

    private fun openShopEvent(activity: ShopDetailActivity, it: Any) {
        val shopEventIdx = activity.viewModel.shopEventLiveData.value?.idx
        // Does nothing until the shop event has loaded with an idx.
        shopEventIdx?.let { ShopEventActivity.startActivity(activity, it.toInt()) }
    }

    private fun onImmediateBookTab(activity: ShopDetailActivity, it: Any) {
        activity.apply {
            // Only asks for the tab when its container is hidden, so tapping the open tab does
            // nothing.
            if (binding.shopImmediateBookLayout.shopDetailImmediateBookContainer.visibility != View.VISIBLE) viewModel.shopDetailImmadiateBookClicked()
        }
    }

    private fun ignoreValue(p: Any) { }

    private fun onInfoTab(activity: ShopDetailActivity, it: Any) {
        activity.apply {
            if (binding.shopInfoLayout.shopDetailInfoContainer.visibility != View.VISIBLE) viewModel.shopDetailInfoClicked()
        }
    }

    private fun refreshShopInfo(param: String) {
        // Without a shopId no update is requested.
        shopId?.let {
            viewModel.updateShopInfo(it, AgmGlobal.getKakaoId(this), param)
        }
    }

    /**
     * 카카오로 샵 정보 공유
     */
    private fun shareShopToKakao(url : String) {
        val shop = viewModel.shopLiveData.value
        shop?.let {
            val addr = shop.fullAddr
            val shopName = shop.shop_name
            val imgURL = shop.shopImages[0]
            // The same shopId parameter goes to both the Android and iOS execution params.
            val link = Link(url, url, mapOf(Pair("shopId", shop.shop_id)), mapOf(Pair("shopId", shop.shop_id)))
            val defTemplate = Content(shopName, imgURL, link)
            val template = LocationTemplate(addr, defTemplate, shopName)
            viewModel += LinkClient.rx.
                    defaultTemplate(this@ShopDetailActivity, template).subscribeOn(io()).observeOn(mainThread()).subscribe({
                startActivity(it.intent)
            },{

            })
        }
    }

    private fun onReviewTab(activity: ShopDetailActivity, it: Any) {
        activity.apply {
            if (binding.shopReviewLayout.shopDetailReviewContainer.visibility != View.VISIBLE) viewModel.shopDetailReviewClicked()
        }
    }

    private fun onCouponClicked(activity: ShopDetailActivity, it: Any) {
        val shopCoupon = activity.viewModel.shopLiveData.value?.coupon_link
        // With no coupon link, the in-app purchase page opens, and only for a user with a Kakao
        // id. Otherwise the link opens in the browser.
        if (shopCoupon.isNullOrEmpty()) {
            if (!AgmGlobal.getKakaoId(activity).isNullOrEmpty()) {
                // 쿠폰 이용권 클릭(액션로그 분석)
                ViewContent().apply {
                    tag = ActionType.TAG_PURCHASE_CLICK
                    content_id = "${activity.shopId}"
                }.send()
                activity.startActivity(Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("EDATA_WEB_URL",
                            AgmGlobal.serverUrl+"/coupon/pay/?userid="+AgmGlobal.getKakaoId(activity)+"&shopid="+activity.shopId)
                    putExtra("EDATA_TITLE", "할인 이용권 구매")
                    putExtra("URL_TYPE","internal")
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } else {
                // Users without a Kakao id go to login instead of the purchase page.
                AppUtils.checkLoginAndStartLoginActivity(activity)
            }
        } else {
            activity.browse(shopCoupon)
        }
        // This event is logged on every branch, including the login redirect.
        activity.viewModel.shopLiveData.value?.let {
            AnalyticsTracker.logEvent(activity, "shop_click_coupon",
                    "id" to "${it.shop_id}",
                    "title" to "${it.shop_name}",
                    "shop type" to it.shop_type,
                    "photo" to (it.shop_image1?.contains("default") == false),
                    "timetable" to (it.shop_type != "D"),
                    "review" to if(it.reviewcnt == 0) false else true
            )
        }
    }

    private fun drawRatioChart(result: LinkedHashMap<String, Ratio>) {
        // 차트 설정
        val entries1 = result.map {
            // Each ratio becomes a percentage rounded to one decimal by formatting and parsing
            // back, e.g. 0.6834 becomes 68.3. Keys must parse as numbers because they become the
            // bar x positions.
            BarEntry(it.key.toFloat(), String.format("%.1f", (it.value.ratio ?: 0.0) * 100).toFloat())
        }.toMutableList()
        val chartDataSet = BarDataSet(entries1,"")
        // An empty map gives 100, which is not below 70, so no bar gets the highlight colour.
        val minRatio = entries1.map { it.y }.minOrNull() ?: 100f
        val colors : MutableList<Int> = mutableListOf()
        // 가장 낮은 비율이 70 미만이면 해당 막대만 다른 색으로 표시
        entries1.forEach {
            // Every bar tied at the minimum gets the highlight colour, not just the first.
            if (minRatio < 70 && it.y == minRatio) {
                val color = ResourcesCompat.getColor(resources, R.color.colorffcad7, null)
                colors.add(color)
            } else {
                val color = ResourcesCompat.getColor(resources, R.color.colord0def4, null)
                colors.add(color)
            }
        }
        chartDataSet.setColors(colors)
        chartDataSet.setHighLightColor(ResourcesCompat.getColor(resources, R.color.color415fce, null))
        chartDataSet.setHighLightAlpha(255)
        val chartData = BarData(chartDataSet)
        // Each bar spans 0.3 x units, leaving gaps between adjacent keys.
        chartData.setBarWidth(0.3f)
        chartData.setDrawValues(false)
        binding.shopInfoLayout.shopDetailChartLayout.barChart.apply {
            data = chartData
            viewModel += viewModel.daySingle.subscribeOn(io()).observeOn(mainThread()).subscribe({
                averageScore = it
                // Selects the bar whose x equals the emitted value in the first data set.
                val h = Highlight(it, 0,0)
                h.dataIndex = 0
                // Passing false highlights the bar without calling the chart's selection listener.
                binding.shopInfoLayout.shopDetailChartLayout.barChart.highlightValue(h,false)
            }, {
                it.printStackTrace()
            })
        }
    }

}
