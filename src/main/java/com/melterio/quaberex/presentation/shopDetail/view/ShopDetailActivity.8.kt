package com.melterio.quaberex.presentation.shopDetail.view

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.VibrationEffect
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.melterio.quaberex.AgmGlobal
import com.melterio.quaberex.R
import com.melterio.quaberex.activity.WebViewActivity
import com.melterio.quaberex.presentation.sales.view.SalesActivity
import app.binding.ActivityShopDetailBinding
import app.binding.ShopDetailTrafficPopupBinding
import app.marker.ChartMarkerView
import org.jetbrains.anko.browse
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.newTask
import app.quaberex.util.AnalyticsTracker
import app.quaberex.util.AppUtils
import app.quaberex.util.ClickThrottle
import util.FileThumbnail

// This file holds one section of the ShopDetailActivity class: the chart setup, the click
// handlers, and the navigation, share and road-view actions.
// Members used here but declared in other parts of the class:
//   private fun showShareOptionsSheet()
//   private fun getVibrator(): Vibrator
//   private fun onKakaoNaviClicked(shopDetail: ShopDetailActivity, dialog: j4.b_2, view: View)
//   private fun onDaumMapClicked(shopDetail: ShopDetailActivity, dialog: j4.b_2, view: View)
//   private fun openShopMemo(shopDetail: ShopDetailActivity, event: Any?)
//   private fun openShopScore(shopDetail: ShopDetailActivity, event: Any?)
//   private fun openShopAdmin(shopDetail: ShopDetailActivity, event: Any?)
//   val viewModel: ShopDetailViewModel
class ShopDetailActivity : AppCompatActivity(), com.naver.maps.map.j_2 {

    // x value of the last highlighted bar, restored when the selection is cleared
    private var averageScore = 0f
    private lateinit var binding: ActivityShopDetailBinding

    private fun setupBarChart() {
        binding.shopInfoLayout.shopDetailChartLayout.barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                // A null highlight falls back to x = 0, the first bar.
                averageScore = (h?.x ?: 0f)

                // A 100 ms pulse at amplitude 50 out of the 1–255 range.
                getVibrator().vibrate(VibrationEffect.createOneShot(100L, 50))
            }

            override fun onNothingSelected() {
                // Clearing a selection puts the highlight back on the last bar tapped, so one bar
                // always stays highlighted once any has been chosen.
                val highlight = Highlight(averageScore, 0, 0)
                highlight.dataIndex = 0
                // Passing false keeps the chart from calling the listener, so this re-highlight
                // does not loop back into onValueSelected.
                binding.shopInfoLayout.shopDetailChartLayout.barChart.highlightValue(highlight, false)

                getVibrator().vibrate(VibrationEffect.createOneShot(100L, 50))
            }
        })


        binding.shopInfoLayout.shopDetailChartLayout.barChart.run {
            setDragEnabled(true)
            setDragYEnabled(false)
            // The highlight follows the finger while dragging across bars.
            setHighlightPerDragEnabled(true)
            description.isEnabled = false
            setDrawGridBackground(true)
            setGridBackgroundColor(ResourcesCompat.getColor(this@ShopDetailActivity.resources, R.color.white,null))
            setScaleEnabled(false)
            getLegend().isEnabled = false
            extraBottomOffset = 10.0f
        }

        binding.shopInfoLayout.shopDetailChartLayout.barChart.getXAxis().run {
            valueFormatter = FileThumbnail()
            position = XAxis.XAxisPosition.BOTTOM
            setLabelCount(7)
            setDrawGridLines(false)
            setDrawGridLinesBehindData(false)
            gridColor = Color.parseColor("#ededed")
            textColor = Color.parseColor("#333333")
            typeface = AppUtils.getPretendardRegular(this@ShopDetailActivity)
            textSize = 12.0f
        }


        // The range is fixed at 0–120 rather than fitted to the data. With granularity 50 and
        // three labels, the ticks fall at 0, 50 and 100.
        binding.shopInfoLayout.shopDetailChartLayout.barChart.getAxisLeft().run {
            granularity = 50.0f
            setLabelCount(3, false)
            axisMinimum = 0.0f
            axisMaximum = 120.0f
            setDrawZeroLine(true)
            setDrawGridLines(true)
            setDrawGridLinesBehindData(true)
            setDrawAxisLine(false)
            gridLineWidth = 1f
            zeroLineColor = Color.parseColor("#ededed")
            gridColor = Color.parseColor("#ededed")
            textColor = Color.parseColor("#b6bcbf")
            textSize = 12.0f
            typeface = AppUtils.getPretendardRegular(this@ShopDetailActivity)
        }


        // Only the left axis shows values; the right axis draws nothing.
        binding.shopInfoLayout.shopDetailChartLayout.barChart.getAxisRight().run {
            setDrawLabels(false)
            setDrawZeroLine(false)
            setDrawGridLines(false)
            setDrawGridLinesBehindData(true)
            setDrawAxisLine(false)
        }

        binding.shopInfoLayout.shopDetailChartLayout.barChart.run {
            setVerticalScrollBarEnabled(false)
            setPinchZoom(false)
            marker = ChartMarkerView(this@ShopDetailActivity, R.layout.item_chart_marker)
        }
    }

    private fun openNavigationPopup(shopDetail: ShopDetailActivity, event: Any?) {
        shopDetail.showNavigationDialog()

        // The event is logged even when the shop value is still null.
        AnalyticsTracker.makeShopProperty(shopDetail.viewModel.shopLiveData.value, "source" to "shop_detail")
            .let {
                AnalyticsTracker.logEvent(shopDetail, "navigation_popup_view", *it)
            }
    }

    private fun showNavigationDialog() {
        val dialog =  j4.b_2(this)
        val view = ShopDetailTrafficPopupBinding.inflate(layoutInflater)

        // The tmap scheme takes goalx as longitude and goaly as latitude. If no app opens the
        // link, the store page for the app is shown instead.
        view.tmapNaviContainer.setOnClickListener {
            // Taps do nothing until the shop has loaded, and the dialog stays open.
            viewModel.shopLiveData.value?.let { shop ->
                if(!this@ShopDetailActivity.browse("tmap://route?goalx=${shop.shop_longitude}&goaly=${shop.shop_latitude}&goalname=${shop.shop_name}", true)) {
                    // 티맵 설치 유도
                    this@ShopDetailActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.skt.tmap.ku")))
                }

                AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "source" to "shop_detail", "action" to "티맵")
                    .let {
                        AnalyticsTracker.logEvent(this@ShopDetailActivity, "navigation_popup_click", *it)
                    }

                // The dialog closes whether the map app or the store page was opened.
                dialog.dismiss()
            }
        }

        view.naverNaviContainer.setOnClickListener {
            // The naver scheme takes lat and lng directly. The store page is the fallback when the
            // link cannot be opened.
            viewModel.shopLiveData.value?.let { shop ->
                if(!this@ShopDetailActivity.browse("navermaps://?menu=location&pinType=place&lat=${shop.shop_latitude}&lng=${shop.shop_longitude}&title=${shop.shop_name}", true)) {
                    // 네이버 지도 설치 유도
                    this@ShopDetailActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.nhn.android.nmap")))
                }

                AnalyticsTracker.makeShopProperty(viewModel.shopLiveData.value, "source" to "shop_detail", "action" to "네이버")
                    .let {
                        AnalyticsTracker.logEvent(this@ShopDetailActivity, "navigation_popup_click", *it)
                    }

                dialog.dismiss()
            }
        }

        view.kakaoNaviContainer.setOnClickListener {
            onKakaoNaviClicked(this@ShopDetailActivity, dialog, it)
        }

        view.kakaoMapContainer.setOnClickListener {
            onDaumMapClicked(this@ShopDetailActivity, dialog, it)
        }

        // A transparent window background lets the popup layout's own shape show through.
        dialog.window?.setBackgroundDrawableResource(R.color.transparent)
        dialog.setContentView(view.root)
        dialog.show()
    }

    private fun bindClickListeners() {
        viewModel.run {
            // Each container is throttled so that quick repeat taps don't open the same screen
            // twice. An error is only printed, and it ends that click stream.
            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.ownerWebContainer).observeOn(iy.a_2.mainThread()).subscribe({ onOwnerWebClick(this@ShopDetailActivity,it) },{ it.printStackTrace() })
            )

            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.memoContainer).observeOn(iy.a_2.mainThread()).subscribe({ openShopMemo(this@ShopDetailActivity,it) }, { it.printStackTrace() })
            )

            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.shopScoreContainer).observeOn(iy.a_2.mainThread()).subscribe({ openShopScore(this@ShopDetailActivity,it) }, { it.printStackTrace() })
            )

            this.plusAssign(
                ClickThrottle.throttleClick(binding.shopInfoLayout.shopAdminContainer).observeOn(iy.a_2.mainThread()).subscribe({ openShopAdmin(this@ShopDetailActivity,it) }, { it.printStackTrace() }),
            )
        }
    }

    private fun shareShop(shopDetail: ShopDetailActivity, event: Any?) {
        shopDetail.showShareOptionsSheet()

        AnalyticsTracker.makeShopProperty(shopDetail.viewModel.shopLiveData.value, "type" to "share")
            .let {
                AnalyticsTracker.logEvent(shopDetail, "shop_click_detail", *it)
            }
    }

    private fun onOwnerWebClick(shopDetail: ShopDetailActivity, event: Any?) {
        // The result is set before leaving, so the caller receives RESULT_OK when this screen
        // finishes.
        shopDetail.setResult(RESULT_OK)

        // If the shop has not loaded, the interpolated id and name read "null".
        SalesActivity.startActivity(
            shopDetail,
            "${AgmGlobal.ownerWebUrl}?shop_id=${shopDetail.viewModel.shopLiveData.value?.shop_id}",
            "사장님 사이트 - ${shopDetail.viewModel.shopLiveData.value?.shop_name}"
        )
    }

    private fun openRoadView(shopDetail: ShopDetailActivity, event: Any?) {
        val latitude = shopDetail.viewModel.shopLiveData.value?.shop_latitude
        val longitude = shopDetail.viewModel.shopLiveData.value?.shop_longitude

        // newTask adds FLAG_ACTIVITY_NEW_TASK to the intent. Unloaded coordinates appear as "null"
        // in the URL.
        val intent = shopDetail.intentFor<WebViewActivity>(
            "EDATA_WEB_URL" to "https://shop-portal.example/panorama?lat=$latitude&lng=$longitude",
            "EDATA_TITLE" to "${shopDetail.viewModel.shopLiveData.value?.shop_name} - 거리뷰",
            "EDATA_USER_AGENT" to AppUtils.getWebViewUserAgent("roadview").toString()
        ).newTask()
        shopDetail.startActivity(intent)

        AnalyticsTracker.makeShopProperty(shopDetail.viewModel.shopLiveData.value, "source" to "shop_detail")
            .let {
                AnalyticsTracker.logEvent(shopDetail, "road_view_click", *it)
            }
    }
}
